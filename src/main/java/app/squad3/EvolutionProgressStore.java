/*
 * Shows a fixed squad as a tab. setup stores the name, card ids and key, createFragment hands this
 * object to a new SquadListFragment, and that fragment builds its rows from the stored ids when
 * its content is set up. Each id is looked up in the activity's player pool only at that moment,
 * so setup has to run before the fragment builds its content.
 */
package app.squad3;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.data.Card;

/**
 * A squad tab that only shows a squad: its name and, slot by slot, the cards given by id. Ids that
 * are not in the player pool are left out.
 */
public class EvolutionProgressStore implements TabPage {

    public enum Mode {
        READ_ONLY_DRAFT
    }

    private final MainActivity activity;
    private final Mode mode;
    private String teamName;
    /**
     * Raw list of Integer ids; it starts empty so getCards returns no cards if setup never ran.
     */
    private List cardIds = new ArrayList();
    private int key;

    public EvolutionProgressStore(MainActivity activity, Mode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * key tells the squad apart from the other one shown next to it.
     */
    public void setup(String teamName, List cardIds, int key) {
        this.teamName = teamName;
        this.cardIds = cardIds;
        this.key = key;
    }

    @Override
    public Fragment createFragment() {
        SquadListFragment fragment = new SquadListFragment();
        // The link is a plain field rather than a fragment argument, so it exists only on this
        // fragment instance.
        fragment.store = this;
        return fragment;
    }

    private List<Card> getCards() {
        List<Card> cards = new ArrayList<>();
        for (Object id : cardIds) {
            // Each element is cast to Integer, so the list must hold only Integer ids; an id the
            // pool does not know gives null and is skipped, keeping the order of the rest.
            Card card = activity.getAppComponent().getPlayerPool().findCard((Integer) id);
            if (card != null) {
                cards.add(card);
            }
        }
        return cards;
    }

    public static class SquadListFragment extends BaseFragment {
        private EvolutionProgressStore store;

        @Override
        public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
            return (ViewGroup) inflater.inflate(R.layout.fragment_squad_list, container, false);
        }

        @Override
        protected void setupContent() {
            LinearLayout list = rootView.findViewById(R.id.list);
            ((TextView) rootView.findViewById(R.id.title)).setText(store.teamName);
            for (Card card : store.getCards()) {
                TextView row = (TextView) layoutInflater.inflate(R.layout.cell_text_line, list, false);
                // Each row reads position, name and rating separated by two spaces, in the order
                // of the ids.
                row.setText(card.position + "  " + card.getName() + "  " + card.rating);
                list.addView(row);
            }
        }
    }
}
