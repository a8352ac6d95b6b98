/*
 * Supplies the wishlist picker with candidate cards, each paired with a tradable owned slot when
 * one exists. getSelectableItems first filters the player's slots, then walks the candidate ids in
 * order, so unowned candidates still appear, just without a slot. The chosen set is passed
 * straight to the callback.
 */
package app.trade2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.SquadManager;
import app.cards.PackOverrides;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;

public class WishlistSelectionData implements WishlistSelectionFragment.WishlistSource {

    public interface SelectionCallback {
        void onSelected(Set selected);
    }

    private List wishlist;
    private int limit;
    private MainActivity activity;
    private SelectionCallback callback;
    private List candidateIds;

    public WishlistSelectionData(MainActivity activity, List candidateIds, List wishlist, int limit, SelectionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.wishlist = wishlist;
        this.candidateIds = candidateIds;
        this.limit = limit;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    public SquadManager getTradeCards() {
        return activity.getAppComponent().getCardManager();
    }

    @Override
    public List getSelectableItems() {
        List result = new ArrayList();
        Map bySkinId = new HashMap();
        int maxLimit = getLimit();

        for (Object slotObj : getTradeCards().getSlotList()) {
            PackOverrides slot = (PackOverrides) slotObj;
            // A slot is usable only if its card is a candidate, is within the rarity limit, is not
            // boosted, locked or new, and is not already in the wishlist. The first such slot for
            // each card id wins.
            if (!candidateIds.contains(slot.card.id)) continue;
            if (slot.card.rarity > maxLimit) continue;
            if (slot.isBoostEnabled()) continue;
            if (slot.isLocked) continue;
            if (slot.isNew) continue;
            if (wishlist.contains(slot)) continue;
            if (!bySkinId.containsKey(slot.card.id)) {
                bySkinId.put(slot.card.id, slot);
            }
        }

        CardCollection collection = activity.getAppComponent().getPlayerPool();
        Set skinsWithCopies = WishlistTradeFragment.collectIdsAboveCount(activity.getAppComponent(), maxLimit);

        for (Object idObj : candidateIds) {
            int id = ((Integer) idObj).intValue();
            Card card = collection.getCard(id);
            // Unknown ids, and ids returned by collectIdsAboveCount for this limit, are left out
            // entirely.
            if (card == null || skinsWithCopies.contains(card.id)) continue;

            TradeSelection selection = new TradeSelection();
            selection.card = card;
            selection.ownedSlot = (PackOverrides) bySkinId.get(Integer.valueOf(id));
            result.add(selection);
        }

        return result;
    }

    @Override
    public int getRemaining() {
        // The wishlist has five places in total. For example, two entries leave 3, and more than
        // five entries gives a negative count.
        return 5 - wishlist.size();
    }

    @Override
    public int getGridColumns() {
        return ItemSelectionProviderImpl.getGridColumns(activity);
    }

    @Override
    public void saveSelection(Set selected) {
        callback.onSelected(selected);
    }
}
