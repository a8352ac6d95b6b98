/*
 * Screen that shows the rows from a CardsSource in a one-column grid through CardGridAdapter,
 * badging cards with the source's sbc and obj id sets.
 */
package cardgrid;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

import app.cards.SquadManager;
import app.core.BaseFragment;

public class CardsFragment extends BaseFragment {
    /**
     * The source is kept in an instance field, not in the fragment arguments.
     */
    public static CardsFragment newInstance(CardsSource cardsSource) {
        CardsFragment cardsFragment = new CardsFragment();
        cardsFragment.source = cardsSource;
        return cardsFragment;
    }

    private CardsSource source;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.latest_cards_layout, container, false);
    }

    @Override
    protected void setupContent() {

        // setupContent runs after createContentView, so rootView already holds the inflated layout
        // with the grid.
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        CardGridAdapter adapter = new CardGridAdapter(source.getCards(), source.getSbcIds(), source.getObjIds(), activity, source.getDeck(), gridView);
        gridView.setAdapter(adapter);
        // One column, because each adapter item is already a full strip of three cards.
        gridView.setNumColumns(1);

    }

    /**
     * getCards must return CardRow objects, because the adapter casts each element to that type.
     */
    public interface CardsSource {
        List getCards();
        Set getSbcIds();
        Set getObjIds();
        SquadManager getDeck();
    }
}
