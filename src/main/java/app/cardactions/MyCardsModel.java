/*
 * Supplies the owned-cards grid with its data and acts as that grid's tab page. The constructor
 * takes the card pool and card manager from the host's app component and a filter with its search
 * cleared, and createFragment hands this object to the fragment as its data source. buildCardList
 * filters the manager's slot list, may add the selected card as a featured entry, and sorts by the
 * filter's sort. init switches to selection mode, where locked entries are left out and a picked
 * card goes to the callback before the page is popped.
 */
package app.cardactions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardSorter;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ViewHelper;

public class MyCardsModel implements MyCardsFragment.MyCardsDataSource, TabPage {

    private MainActivity host;
    private CardCollection stats;
    private SquadManager cardRepo;
    private FilterCriteria actions;
    private Parcelable savedState;
    private ValueConsumer callback;
    private Set removedIds = new HashSet();
    private Set hiddenIds = new HashSet();
    private boolean selectionMode = false;
    private boolean sellOnly = false;
    private boolean showAll = true;

    public MyCardsModel(MainActivity host) {
        this.host = host;

        stats = host.getAppComponent().getPlayerPool();
        cardRepo = host.getAppComponent().getCardManager();

        actions = host.getFilter(false);
        actions.setSearch(null);
    }

    @Override
    public Fragment createFragment() {
        MyCardsFragment fragment = new MyCardsFragment();
        fragment.dataSource = this;
        return fragment;
    }

    @Override
    public StatsListBuilder buildSummary() {
        return new StatsListBuilder(cardRepo.getSlotList(), stats.getCards());
    }

    @Override
    public List buildCardList() {

        ArrayList cards = new ArrayList();
        // Shared by every entry in one build, including the featured entry added below.
        Set seenCardIds = new HashSet();
        for (PackOverrides overrides: (List<PackOverrides>) cardRepo.getSlotList()) {

            // In sell-only mode only sellable cards are considered.
            if (!sellOnly || overrides.card.sellable) {
                addIfVisible(cards, seenCardIds, overrides);
            }


        }

        // The selected card is wrapped in a new entry marked featured with count -1.
        if (showAll) {
            Card featuredCard = host.getAppComponent().getCardManager().getSelectedCard();
            if (featuredCard != null) {
                PackOverrides overrides = new PackOverrides();
                overrides.card = featuredCard;
                overrides.isFeatured = true;
                overrides.count = -1;
                addIfVisible(cards, seenCardIds, overrides);
            }
        }

        Collections.sort(cards, new CardSorter(actions.getSort()));



        return cards;
    }

    /**
     * An entry is dropped if it fails the filter, is locked while in selection mode, has its count
     * in hiddenIds, or has its card id in removedIds. Under owned-only, three copies of one player
     * give two listed entries.
     */
    private void addIfVisible(List cards, Set seenCardIds, PackOverrides overrides) {
        if (actions.matchesOwnedCard(overrides)) {
            if (!isSelectionMode() || !overrides.isLocked) {
                if (!hiddenIds.contains(overrides.count)) {
                    if (!removedIds.contains(overrides.card.id)) {
                        if (actions.getOwnedOnly()) {
                            // The first card of each player is skipped; only further copies are listed
                            if (!seenCardIds.contains(overrides.card.playerId)) {
                                seenCardIds.add(overrides.card.playerId);
                            } else {
                                cards.add(overrides);
                            }
                        } else {
                            cards.add(overrides);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isLoading() {
        return PageDefaults.isLoading(this);
    }

    /**
     * False in selection mode; otherwise true only while the host reports a subscription.
     */
    @Override
    public boolean canSell() {
        if (selectionMode) {
            return false;
        } else {
            if (host.isSubscribed()) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean isSellOnly() {
        return sellOnly;
    }

    public void setActions(FilterCriteria actions) {
        this.actions = actions;
    }

    @Override
    public int countSlots() {
        // Example: 4 grid columns with hide-duplicates on gives 5.
        return new ViewHelper(host).getGridColumnCount() + (actions.getHideDuplicates() ? 1 : 0);
    }

    public void setHiddenIds(Set hiddenIds) {
        this.hiddenIds = hiddenIds;
    }

    @Override
    public FilterCriteria getActions() {
        return actions;
    }

    @Override
    public boolean isMarketLoading() {
        // True whenever any filter is active, which makes the fragment hide its empty-list
        // message.
        return actions.hasAnyFilter();
    }

    @Override
    public List getCardList() {
        return cardRepo.getSquadCards();
    }

    @Override
    public Parcelable restoreState() {
        return savedState;
    }

    @Override
    public void onCardSelected(PackOverrides overrides) {
        // The callback is optional; the page is popped either way.
        if (callback != null) {
            callback.accept(overrides);
        }
        host.popNavigator();
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void saveState(Parcelable state) {
        savedState = state;
    }

    @Override
    public boolean isOnMarket() {
        return PageDefaults.isOnMarket(this);
    }

    @Override
    public boolean isSelling() {
        return PageDefaults.isSelling(this);
    }

    public void setRemovedIds(Set removedIds) {
        this.removedIds = removedIds;
    }

    /**
     * Turns the page into a picker: replaces the filter and stores the callback that
     * onCardSelected uses.
     */
    public void init(FilterCriteria actions, ValueConsumer callback) {
        this.selectionMode = true;
        this.callback = callback;
        this.actions = actions;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public boolean canAddToGrid(Card card) {
        // True when the card manager does not report the card id as available.
        return !cardRepo.isAvailable(card.id);
    }

    @Override
    public boolean addListener(TabPage o) {
        return PageDefaults.addListener(this, o);
    }
}
