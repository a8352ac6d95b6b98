/*
 * Shows the host's cards in a grid that a filter panel can narrow, and passes a tapped card to the
 * host. setupContent binds the grid and loads it first, then builds a CollectionFilterPanel. The
 * panel reads its criteria and stats from the host, and every filter change rebuilds the grid
 * through loadCards. After the first layout the panel is reset. The host has to be supplied
 * through newInstance before the fragment's view is built, because each callback and load
 * dereferences it without a null check.
 */
package app.dortezo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cardactions.CollectionFilterPanel;
import app.cardactions.FilterCriteria;
import app.cardactions.StatsListBuilder;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.data.Card;
import app.market.CardGridAdapter;
import app.ui.ViewHelper;

public class CardChooserFragment extends BaseFragment {

    private GridView gridView;
    /**
     * Backs the current adapter, and click positions index into it. That is why loadCards replaces
     * this list and the adapter together.
     */
    private List cards;
    private TextView timerView;
    private ChooserCallbacks host;

    public interface ChooserCallbacks {
        FilterCriteria getGameState();

        List getCards();

        SquadManager getDeck();

        StatsListBuilder getHand();

        void onCardChosen(Card card);

        boolean canSelect();

        List getSelectedCards();
    }

    /**
     * Runs from the root layout listener, so the panel is reset only after it has been built and
     * laid out.
     */
    private static void startGame(CollectionFilterPanel panelView) {
        panelView.resetPanel();
    }

    public static Fragment newInstance(ChooserCallbacks listener) {
        CardChooserFragment fragment = new CardChooserFragment();
        fragment.host = listener;
        return fragment;
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(
                R.layout.fragment_pack_and_play_card_chooser,
                container,
                false
        );
    }

    @Override
    public void setupContent() {
        GridView gridView = rootView.findViewById(R.id.gridview);
        this.gridView = gridView;
        // gridView must be assigned before this call, otherwise loadCards only fetches the list
        // and leaves the grid empty.
        refreshCards();
        rootView.findViewById(R.id.first_row).setVisibility(View.GONE);
        this.timerView = rootView.findViewById(R.id.play_timer);
        var collectionFilterPanel = new CollectionFilterPanel(activity, rootView, new CollectionFilterPanel.FilterHost() {
            @Override
            public FilterCriteria getFilterState() {
                return host.getGameState();
            }

            @Override
            public void onFilterChanged() {
                loadCards();
            }

            @Override
            public void onFilterCleared() {

            }

            @Override
            public StatsListBuilder getFilterData() {
                return host.getHand();
            }
        });
        // The order matters: stop, build, preselect the host's chosen cards, then apply the stored
        // criteria to the built panel.
        collectionFilterPanel.onStop();
        collectionFilterPanel.buildFilterPanel();
        collectionFilterPanel.showPlayerSearch(host.getSelectedCards());
        collectionFilterPanel.applyState();
        addLayoutListenerToRoot(() -> CardChooserFragment.startGame(collectionFilterPanel));
    }

    /**
     * Asks the host for a freshly filtered list on each call and recalculates the column count. It
     * then attaches a new adapter and click listener. Before setupContent (gridView null) only the
     * list is stored.
     */
    public void loadCards() {
        this.cards = host.getCards();
        if (gridView != null) {
            ViewHelper.setGridColumns(activity, gridView);
            gridView.setAdapter(new CardGridAdapter(cards, activity, host.getDeck(), gridView));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View view,
                                        int position, long id) {
                    // The position maps straight into cards, because the adapter was built from
                    // this same list.
                    Card card = (Card) cards.get(position);
                    // A tap is ignored unless the host currently allows selection.
                    if (host.canSelect()) {
                        host.onCardChosen(card);
                    }
                }
            });
        }
    }

    public void refreshCards() {
        loadCards();
    }


    /**
     * Does nothing until setupContent has found the timer view.
     */
    public void showTimer(String label) {
        if (this.timerView != null) {
            this.timerView.setVisibility(View.VISIBLE);
            this.timerView.setText(label);
        }
    }


}
