/*
 * Help screen that fills two example rows, each holding two card views, with cards fetched by
 * fixed ids through a CardProvider supplied at creation.
 */
package memory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.data.Card;

public class MemoryHelpFragment extends BaseFragment {

    /**
     * Set only by newInstance, and setupContent uses it directly, so this fragment must be created
     * through newInstance.
     */
    private CardProvider memoryFragment;

    public MemoryHelpFragment() {
    }

    public static MemoryHelpFragment newInstance(CardProvider memoryFragment) {
        MemoryHelpFragment fragment = new MemoryHelpFragment();
        fragment.memoryFragment = memoryFragment;
        return fragment;
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_memory_help, parent, false);
    }

    @Override
    protected void setupContent() {
        ViewGroup firstLink = (ViewGroup) rootView.findViewById(R.id.first_link);
        ViewGroup secondLink = (ViewGroup) rootView.findViewById(R.id.second_link);

        // Each row gets its two cards in card_container and card_container2, and each card comes
        // from a fixed id passed to getCard.
        Card card = memoryFragment.getCard(318633);
        memoryFragment.createCardView(card, (ViewGroup) firstLink.findViewById(R.id.card_container));

        Card card2 = memoryFragment.getCard(318531);
        memoryFragment.createCardView(card2, (ViewGroup) firstLink.findViewById(R.id.card_container2));

        Card card3 = memoryFragment.getCard(318545);
        memoryFragment.createCardView(card3, (ViewGroup) secondLink.findViewById(R.id.card_container));

        Card card4 = memoryFragment.getCard(318658);
        memoryFragment.createCardView(card4, (ViewGroup) secondLink.findViewById(R.id.card_container2));
    }

    /**
     * Supplies card data and views to the help screen; MemoryHelpHost implements it.
     */
    interface CardProvider {
        Card getCard(int clubId);

        View createCardView(Card card, ViewGroup viewGroup);
    }
}
