/*
 * Shows a grid of cards supplied by an AllCardsHost and lets the user pick cards in one of two
 * modes. When the host reports hasMaxCards, taps toggle a multi-selection capped by getMaxCards;
 * otherwise, when the host is selectable, a tap hands the single card back through selectCard. The
 * host owns the card list, filter criteria and limits, and the fragment only rebuilds its
 * TradeCardAdapter from those values. A CollectionFilterPanel is wired to the same host filter,
 * and each filter change reloads the adapter from getAvailableCards so the grid follows the
 * filter.
 */
package com.solvenix.smoqgames26.evoplanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

import app.cardactions.CollectionFilterPanel;
import app.cardactions.StatsListBuilder;
import app.cardactions.FilterCriteria;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.data.Card;
import app.dialog.MessagePresenter;
import app.trade2.TradeCardAdapter;
import app.ui.ViewHelper;

public class AllCardsFragment extends BaseFragment {

    private GridView gridView;
    private TradeCardAdapter adapter;
    /**
     * Set only through newInstance, and every method reads its cards and limits from it, so a
     * fragment created any other way has no data source.
     */
    private AllCardsHost source;

    private static void loadCards(CollectionFilterPanel filterPanel) {
        filterPanel.resetPanel();
    }

    public static AllCardsFragment newInstance(AllCardsHost host) {
        AllCardsFragment fragment = new AllCardsFragment();
        fragment.source = host;
        return fragment;
    }

    public void refreshGrid() {
        setUpGrid();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_allcards, container, false);
    }

    @Override
    public void setupContent() {
        // In single-pick mode the extra filters button is hidden.
        if (source.isSelectable()) {
            rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
        }

        gridView = (GridView) rootView.findViewById(R.id.gridview);

        // Must run after gridView is looked up, because setUpGrid does nothing while gridView is
        // null.
        refreshGrid();
        rootView.findViewById(R.id.button1).setVisibility(View.GONE);
        rootView.findViewById(R.id.button2).setVisibility(View.GONE);

        CollectionFilterPanel filterPanel = new CollectionFilterPanel(activity, rootView, new CollectionFilterPanel.FilterHost() {
            @Override
            public FilterCriteria getFilterState() {
                return source.getCardFilter();
            }

            @Override
            public void onFilterChanged() {
                // Swaps the card list on the existing adapter instead of building a new one, so
                // the adapter object and its selection stay in place. The column count is
                // recomputed too, because it depends on the hide-duplicates flag.
                adapter.setCards(source.getAvailableCards());
                ViewHelper.setGridColumnsWithExtra(activity, gridView, source.getCardFilter().getHideDuplicates());
                adapter.notifyDataSetChanged();
            }

            @Override
            public StatsListBuilder getFilterData() {
                return source.getFilters();
            }

            @Override
            public void onFilterCleared() {

            }
        });
        filterPanel.onStop();
        filterPanel.buildFilterPanel();
        filterPanel.showPlayerSearch(source.getAllCards());
        filterPanel.applyState();

        // Deferred until the root has been laid out, after which resetPanel runs on the panel
        // built above.
        addLayoutListenerToRoot(() -> loadCards(filterPanel));
    }

    public Set getSelectedCards() {
        return adapter.getSelectedCards();
    }

    public void setUpGrid() {
        if (gridView != null) {
            ViewHelper.setGridColumnsWithExtra(activity, gridView, source.getCardFilter().getHideDuplicates());
            // A new adapter is made on each call, so selection held by the previous adapter is
            // dropped unless it is restored from getEvolutionIds below.
            adapter = new TradeCardAdapter(source.getAvailableCards(), source.getUsedCardIds(), activity, source.getCollection(), gridView);
            if (source.hasMaxCards()) {
                adapter.setSelectedCards(source.getEvolutionIds());
            }
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Card selectedCard = (Card) adapter.getItem(position);

                    if (source.hasMaxCards()) {
                        Set selectedCards = adapter.getSelectedCards();
                        // A tap on a card that is already selected is always let through so it can
                        // be deselected. A new card is accepted only while the adapter's count
                        // plus the host's selected count stays below the max. Example: 2 selected
                        // here and 3 reported by the host, with a max of 5, gives 5 < 5, which is
                        // false, so the toast is shown instead.
                        if (selectedCards.contains(selectedCard) || selectedCards.size() + source.getSelectedCount() < source.getMaxCards()) {
                            adapter.toggleSelection(view, selectedCard);
                        } else {
                            MessagePresenter.ofText(activity, "Max cards: " + source.getMaxCards(), Toast.LENGTH_SHORT).showMessage();
                        }
                    } else if (source.isSelectable()) {
                        source.selectCard(selectedCard);
                    }
                }
            });
        }
    }

    /**
     * Data source and callbacks the fragment depends on; AllCardsPresenter implements it.
     */
    public interface AllCardsHost {

        SquadManager getCollection();

        StatsListBuilder getFilters();

        List getAvailableCards();

        boolean isSelectable();

        FilterCriteria getCardFilter();

        List getEvolutionIds();

        List getAllCards();

        void selectCard(Card selectedCard);

        int getMaxCards();

        int getSelectedCount();

        boolean hasMaxCards();


        Set getUsedCardIds();
    }
}
