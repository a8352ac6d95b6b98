/*
 * Supplies ItemSelectionFragment with cards from the player's squad manager, filtered by the
 * shared market criteria, and forwards the final pick to a SelectionListener. The excluded list
 * both keeps already offered slots out of the grid and shrinks the pick limit.
 */
package app.trade2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cardactions.FilterCriteria;
import app.cardactions.StatsListBuilder;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.MainActivity;
import app.data.Card;

public class ItemSelectionProviderImpl implements ItemSelectionFragment.ItemSelectionProvider {
    private MainActivity activity;
    private FilterCriteria marketData;
    private SelectionListener listener;
    private List excluded;
    /**
     * Highest card overall that may be listed or picked; getMaxItems returns it.
     */
    private int maxItems;

    /** Callback invoked when the player finishes selecting items. */
    public interface SelectionListener {
        void onSelected(Set selected);
    }

    public ItemSelectionProviderImpl(MainActivity activity, List excluded, int maxItems, SelectionListener listener) {
        this.maxItems = maxItems;
        this.activity = activity;
        this.listener = listener;
        this.excluded = excluded;
        this.marketData = activity.getMarketData();
    }

    public int getMaxItems() {
        return maxItems;
    }

    public StatsListBuilder getFilterConfig() {
        return new StatsListBuilder(activity.getAppComponent().getCardManager().getSlotList(),
                activity.getAppComponent().getPlayerPool().getAllPlayers());
    }

    /** Returns all card collection slots that match the current filter, excluding items already in the offer. */
    public List getAvailableCards() {
        List result = new ArrayList();
        Set seenIds = new HashSet();
        boolean duplicatesOnly = marketData.getOwnedOnly();
        int maxItems = getMaxItems();
        SquadManager cm = getTradeData();
        for (PackOverrides slot : (List<PackOverrides>) cm.getSlotList()) {
            Card card = slot.card;
            // Besides the overall cap and the criteria, this leaves out the same boosted, locked
            // and new slots that CardSelectionAdapter refuses, plus slots already offered.
            if (card.ovr > maxItems) continue;
            if (!marketData.matchesCard(card)) continue;
            if (slot.isBoostEnabled()) continue;
            if (slot.isLocked) continue;
            if (slot.isNew) continue;
            if (excluded.contains(slot)) continue;
            // With the filter on, only repeated copies of a card are listed
            if (duplicatesOnly && seenIds.add(slot.card.id)) continue;
            result.add(slot);
        }
        return result;
    }

    public int getRemaining() {
        // Five slots in total, less those already offered. Example: two excluded leaves three; a
        // result of zero or less blocks every new pick in the fragment.
        return 5 - excluded.size();
    }

    public FilterCriteria getCriteria() {
        return marketData;
    }

    public int getGridColumns() {
        return getGridColumns(activity);
    }

    /** Returns the number of grid columns appropriate for the current screen width. */
    public static int getGridColumns(MainActivity activity) {
        // Example: a width of 600 dp falls in the 500 to 799 band and gives four columns; below
        // 500 gives three, 800 or more gives five.
        int width = activity.getResources().getConfiguration().screenWidthDp;
        if (width < 500) return 3;
        if (width < 800) return 4;
        return 5;
    }

    public void saveSelection(Set selection) {
        listener.onSelected(selection);
    }

    public List getSquadCards() {
        return getTradeData().getSquadCards();
    }

    public SquadManager getTradeData() {
        return activity.getAppComponent().getCardManager();
    }
}
