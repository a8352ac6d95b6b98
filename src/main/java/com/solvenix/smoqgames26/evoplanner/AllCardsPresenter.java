/*
 * Page that supplies the card picker: it builds the filtered, sorted card list for
 * AllCardsFragment and sends the user's choice back to whoever opened it. A caller that sets a
 * card listener turns on single-pick mode, and selectCard then passes the card to that listener
 * and pops the page. When a selection callback is set, pressing back reports the fragment's
 * current multi-selection. The fragment it creates is kept so onBackPressed can read that
 * selection.
 */
package com.solvenix.smoqgames26.evoplanner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cardactions.StatsListBuilder;
import app.cardactions.FilterCriteria;
import app.cardactions.SelectionListener;
import app.cardactions.ValueConsumer;
import app.cards.SquadManager;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class AllCardsPresenter implements TabPage, AllCardsFragment.AllCardsHost {
    private MainActivity host;
    private FilterCriteria cardFilter;
    private boolean selectable = false;
    private ValueConsumer cardListener;
    private int maxSelection;
    private boolean maxEnabled = false;
    private int maxCards;
    private int selectedCount;
    private SelectionListener selectionCallback;
    private AllCardsFragment fragment;
    private List evolutionIds;



    private Set excludedIds = new HashSet<>();
    private Set excludedCardIds = new HashSet<>();


    public AllCardsPresenter(MainActivity host, FilterCriteria cardFilter) {
        // 200 is the default rating ceiling that getAvailableCards applies.
        this(host, cardFilter, 200);
    }

    public AllCardsPresenter(MainActivity host, FilterCriteria cardFilter, int maxSelection) {
        this.host = host;
        this.cardFilter = cardFilter;
        // Clears any search text left on the passed filter so the picker opens without a search.
        cardFilter.setSearch(null);
        this.maxSelection = maxSelection;
    }

    @Override
    public boolean keepsState() {
        return PageDefaults.keepsState(this);
    }

    @Override
    public boolean onBackPressed() {
        if (selectionCallback != null) {
            // Depends on createFragment having run, since fragment is only assigned there. The
            // result is false whether or not the callback ran.
            selectionCallback.onSelected(fragment.getSelectedCards());
        }
        return false;
    }

    @Override
    public boolean isOverlay() {
        return PageDefaults.isOverlay(this);
    }

    @Override
    public boolean isFullScreen() {
        return PageDefaults.isFullScreen(this);
    }

    @Override
    public boolean isSamePage(TabPage TabPage) {
        return PageDefaults.isSamePage(this, TabPage);
    }

    @Override
    public Fragment createFragment() {
        fragment = AllCardsFragment.newInstance(this);
        return fragment;
    }

    @Override
    public SquadManager getCollection() {
        return host.getAppComponent().getCardManager();
    }

    @Override
    public StatsListBuilder getFilters() {
        return new StatsListBuilder(
                host.getAppComponent().getCardManager().getSlotList(),
                host.getAppComponent().getPlayerPool().getCards()
        );
    }

    @Override
    public List getAvailableCards() {
        List result = new ArrayList();
        // With the limited flag on, cards already in the squad are left out; otherwise the empty
        // set excludes nothing.
        Set usedCardIds = cardFilter.getLimited() ? getCollection().getSquadCardIds() : new HashSet();
        for (Card card : host.getAppComponent().getPlayerPool().getCards()) {
            // A card is kept only if it is not hidden, matches the filter, has a rating at or
            // below maxSelection, and neither its card id nor its player id is in the excluded
            // sets. Example: with the default of 200, a card rated 201 never appears.
            if (!card.isHidden() && cardFilter.matchesCard(card) && card.rating <= maxSelection && !usedCardIds.contains(card.id) && !excludedIds.contains(card.playerId) && !excludedCardIds.contains(card.id)) {
                result.add(card);
            }
        }
        // Sorted by the filter's current sort key, so querying again after a sort change reorders
        // the grid.
        Collections.sort(result, new PlayerComparator(cardFilter.getSort()));
        return result;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public FilterCriteria getCardFilter() {
        return cardFilter;
    }


    @Override
    public List getEvolutionIds() {
        return evolutionIds;
    }

    @Override
    public List getAllCards() {
        return host.getAppComponent().getPlayerPool().getCards();
    }

    @Override
    public void selectCard(Card selectedCard) {
        // The page is popped even when no listener is set.
        if (cardListener != null) {
            cardListener.accept(selectedCard);
        }
        host.popNavigator();
    }

    @Override
    public int getMaxCards() {
        return maxCards;
    }

    @Override
    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public boolean hasMaxCards() {
        return maxEnabled;
    }

    @Override
    public Set getUsedCardIds() {
        return host.getAppComponent().getCardManager().getSquadCardIds();
    }

    public void setCardListener(ValueConsumer cardListener) {
        // Setting a listener is what makes the picker selectable; without it, a tap in the grid
        // does nothing unless a max is enabled.
        this.selectable = true;
        this.cardListener = cardListener;
    }
}
