/*
 * Lists the market's card pool in a searchable grid, narrowed by the filter criteria held on
 * MainActivity. setupContent takes that criteria object from the activity, clears its search text
 * and then runs the base setup. loadItems reads every criterion from it, queries the player pool
 * and sorts the result. The search box writes into the same criteria through applyFilter and
 * clearFilter, and the filter panel does the same before calling onFilterChanged, which refreshes
 * the grid. Selecting a card opens a locked, sell-blocked, biddable options menu in a full-screen
 * dialog.
 */
package app.market;

import app.cardactions.CardOptionsMenu;
import app.cardactions.CollectionFilterPanel;
import app.cardactions.FilterCriteria;
import app.cardactions.StatsListBuilder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.data.Badge;
import app.data.Card;
import app.data.Club;
import app.data.Nation;

import app.core.FullScreenDialog;
import app.core.MainActivity;
import app.core.PlayerComparator;

@SuppressWarnings("unchecked")
public class MarketFragment extends AbstractSearchFragment<Card> {
    /**
     * Shared with MainActivity and the filter panel rather than owned here; it is null until
     * setupContent assigns it, so applyFilter, clearFilter and loadItems must not run before that.
     */
    private FilterCriteria filterCriteria;

    @Override
    void applyFilter(String toSearch) {
        filterCriteria.setSearch(toSearch);
    }

    @Override
    void clearFilter() {
        filterCriteria.setSearch(null);
    }

    @Override
    protected ListAdapter createGridAdapter() {
        return new CardGridAdapter(items, activity, mainActivity.getGameData().getCardManager(), gridView);
    }

    @Override
    protected ArrayAdapter createSearchAdapter() {
        return new AutoCompleteAdapter(mainActivity, items, MarketFragment.this::onSearchChanged);
    }

    /**
     * Gives the filter panel the card manager's slot list and every card in the player pool, not
     * the filtered results.
     */
    public StatsListBuilder buildFilter() {
        return new StatsListBuilder(mainActivity.getGameData().getCardManager().getSlotList(),
                mainActivity.getGameData().getPlayerPool().getAllCards());
    }

    @Override
    public void onItemSelected(Card item) {
        // The menu gets a no-op callback, so nothing in this fragment reacts to it.
        final CardOptionsMenu cardOptionsMenu = new CardOptionsMenu(mainActivity, item, () -> {
        });
        // Market cards can be bid on but are locked and cannot be sold from this menu.
        cardOptionsMenu.setLocked(true);
        cardOptionsMenu.setSellBlocked(true);
        cardOptionsMenu.setBiddable(true);
        FullScreenDialog.show(cardOptionsMenu, this);
    }

    @Override
    protected boolean allowsSingleSelect() {
        // Single selection follows the hide-duplicates flag of the activity's filter criteria.
        return mainActivity.getFilterCriteria().getHideDuplicates();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.market_layout, container, false);
    }

    @Override
    public void setupContent() {
        // loadItems reads every filter through filterCriteria, so it is assigned before
        // super.setupContent.
        this.filterCriteria = ((MainActivity) activity).getFilterCriteria();
        // The criteria outlive this fragment, so leftover search text would otherwise narrow the
        // first load.
        filterCriteria.setSearch(null);
        super.setupContent();
        // The layout's two generic buttons are not used on this screen.
        rootView.findViewById(R.id.button1).setVisibility(View.GONE);
        rootView.findViewById(R.id.button2).setVisibility(View.GONE);

        // The panel edits the same criteria object this fragment reads, so after a change only the
        // grid needs refreshing; clearing triggers nothing extra here.
        CollectionFilterPanel panel = new CollectionFilterPanel(mainActivity, rootView,
                new CollectionFilterPanel.FilterHost() {
                    @Override
                    public FilterCriteria getFilterState() {
                        return filterCriteria;
                    }

                    @Override
                    public void onFilterChanged() {
                        refreshGrid();
                    }

                    @Override
                    public StatsListBuilder getFilterData() {
                        return buildFilter();
                    }

                    @Override
                    public void onFilterCleared() {
                    }
                });
        // applyState comes after buildFilterPanel so the current criteria are applied to the panel
        // just built.
        panel.onStop();
        panel.buildFilterPanel();
        panel.applyState();

        // Once the root has been laid out, the panel is reset.
        addLayoutListenerToRoot(() -> finishFlow(panel));
    }

    private static void finishFlow(CollectionFilterPanel panel) {
        panel.resetPanel();
    }


    /**
     * Queries the pool afresh on each call; criteria that are unset reach findCards as null ids,
     * and an off limited flag as an empty id set.
     */
    @Override
    protected List loadItems() {
        final Nation nation = this.filterCriteria.getNation();
        final Integer ovr = this.filterCriteria.getOvr();
        final CardType cardType = this.filterCriteria.getCardType();
        final Club club = this.filterCriteria.getTeam();
        final Badge group = this.filterCriteria.getGroup();
        final String text = this.filterCriteria.getSearch();
        // Nation, club and group are passed as ids, or null when unset; with limited on, the
        // squad's card ids restrict the search. Example: no club and limited off give a null club
        // id and an empty set.
        final List cards = this.mainActivity.getGameData().getPlayerPool().findCards(text, (nation != null) ? Integer.valueOf(nation.getId()) : null, ovr, cardType, (club != null) ? Integer.valueOf(club.id) : null, (group != null) ? Integer.valueOf(group.id) : null,
                this.filterCriteria.getFavourites(), this.filterCriteria.getName(), this.filterCriteria.getLimited() ? mainActivity.getGameData().getCardManager().getSquadCardIds() : new HashSet<>());
        // Sorts in place by the criteria's sort key, so the returned list is the one findCards
        // produced.
        Collections.sort(cards, new PlayerComparator(this.filterCriteria.getSort()));
        return cards;
    }
}
