/*
 * Picks cards and club items that can be sold in bulk and totals their prices. Card selection
 * walks the SquadManager slot list in order, comparing each card with the one before it, so
 * duplicates are found only where copies sit next to each other in that list. Club items are
 * sorted by rank, then id, and each unlocked entry that follows an entry with the same id is
 * collected, which leaves one copy of each id unsold. buildAllSummaries makes one CardSummary per
 * MultisellType.
 */
package com.solvenix.smoqgames26.cards;

import com.solvenix.smoqgames26.gamemodel.CardType;

import app.cards.InventoryEntry;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.data.Badge;
import app.data.Card;
import app.ui.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiSellService {

    private SquadManager cardSource;

    public MultiSellService(SquadManager cardSource) {
        this.cardSource = cardSource;
    }

    public List getMultisellCards() {
        // Only the items list is passed on; count and total are dropped.
        return this.buildMultisellSummary().getItems();
    }

    /**
     * Same selection as buildSummaryByType, returning the cards themselves instead of totals.
     */
    public List getMatchingCards(MultisellType type) {
        List result = new ArrayList();
        PackOverrides lastCard = null;
        Iterator iter = this.cardSource.getSlotList().iterator();

        while (iter.hasNext()) {
            PackOverrides card = (PackOverrides) iter.next();

            if (this.isMatching(type, card, lastCard)) {
                result.add(card);
            }

            // lastCard advances for every card, matching or not, so adjacency follows the raw slot
            // order.
            lastCard = card;
        }

        return result;
    }

    public MultisellSummary buildMultisellSummary() {
        MultisellSummary summary = new MultisellSummary();

        List items = this.cardSource.getClubItems();
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(final Object o, final Object t1) {
                return compareItems((InventoryEntry)o, (InventoryEntry)t1);
            }

            public int compareItems(InventoryEntry inventoryEntry1, InventoryEntry inventoryEntry2) {
                // Orders by rank, then id, so entries that share both rank and id end up next to
                // each other.
                int result = ArrayUtils.compare(inventoryEntry1.item.rank, inventoryEntry2.item.rank);
                if (result == 0) {
                    result = ArrayUtils.compare(inventoryEntry1.item.id, inventoryEntry2.item.id);
                }
                return result;
            }
        });

        // after sorting, duplicates of an item follow each other
        InventoryEntry lastCard = null;
        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            InventoryEntry card = (InventoryEntry) iter.next();

            // E.g. three unlocked entries with the same id add two. A locked entry is never added
            // but still becomes lastCard, so it can count as the copy that is kept.
            if (!card.locked && lastCard != null && lastCard.item.id == card.item.id) {
                summary.addItem(card);
            }

            lastCard = card;
        }

        return summary;
    }

    public CardSummary buildSummaryByType(MultisellType type) {
        CardSummary summary = new CardSummary();
        PackOverrides lastCard = null;
        Iterator iter = this.cardSource.getSlotList().iterator();

        while (iter.hasNext()) {
            PackOverrides card = (PackOverrides) iter.next();

            if (this.isMatching(type, card, lastCard)) {
                summary.addCard(card);
            }

            lastCard = card;
        }

        return summary;
    }

    /**
     * Has one key per MultisellType; each summary rescans the whole slot list.
     */
    public Map buildAllSummaries() {
        Map result = new HashMap();
        MultisellType[] enumList = MultisellType.values();
        int i = 0;

        while (i < enumList.length) {
            MultisellType type = enumList[i];
            result.put(type, this.buildSummaryByType(type));
            i++;
        }

        return result;
    }

    public boolean isMatching(MultisellType type, PackOverrides card, PackOverrides lastCard) {

        // A card must have the type's rarity and must not be new, locked or boosted.
        if (!type.isCardMatching(card.card)) {
            return false;
        }

        if (card.isNew) {
            return false;
        }

        if (card.isLocked) {
            return false;
        }

        if (card.isBoostEnabled()) {
            return false;
        }

        // Duplicate types also need the previous slot to hold the same card id, so the first copy
        // in a run is never taken; e.g. all-gold slots X, X, Y, X under GOLD_DUPS match only the
        // second X.
        if (type.duplicates && (lastCard == null || lastCard.card.id != card.card.id)) {
            return false;
        }

        return true;
    }

    public static class CardSummary {
        public int count;
        public PackOverrides firstCard;
        public long total;

        private void addCard(PackOverrides card) {
            this.count++;

            int cardPrice = card.getPrice();
            // total is a long, so adding many int prices does not overflow.
            this.total += cardPrice;

            if (this.firstCard == null) {
                this.firstCard = card;
            }
        }

        private Card getFirstCardInfo() {
            return this.firstCard == null ? null : this.firstCard.card;
        }

        @Override
        public String toString() {
            // Gives count, total and the first card; that last part reads null when no card was
            // added.
            return this.count + "," + this.total + "," + this.getFirstCardInfo();
        }
    }

    public static class MultisellSummary {
        public int count;
        public InventoryEntry firstItem;
        public List items = new ArrayList();
        public long total;

        private void addItem(InventoryEntry item) {
            this.count++;

            // The item's value comes from Badge.getValue, not from the entry itself.
            int cardPrice = Badge.getValue(item.item);
            this.total += cardPrice;

            if (this.firstItem == null) {
                this.firstItem = item;
            }

            this.items.add(item);
        }

        private Badge getFirstItemInfo() {
            return this.firstItem == null ? null : this.firstItem.item;
        }

        public List getItems() {
            // Returns the live list, so changes made by callers show up in this summary.
            return this.items;
        }

        @Override
        public String toString() {
            return this.count + "," + this.total + "," + this.getFirstItemInfo();
        }
    }

    public enum MultisellType {
        BRONZE(false, CardType.RARE_BRONZE),
        SILVER(false, CardType.RARE_SILVER),
        GOLD(false, CardType.RARE_GOLD),
        BRONZE_DUPS(true, CardType.RARE_BRONZE),
        SILVER_DUPS(true, CardType.RARE_SILVER),
        GOLD_DUPS(true, CardType.RARE_GOLD),
        SPECIAL_DUPS(true, CardType.LEGEND);

        public CardType defaultCardType;
        public boolean duplicates;

        public boolean isCardMatching(Card card) {
            // The cases follow the ordinal order of the declarations above, so reordering or
            // inserting constants changes which test applies. A rarity's plain and duplicate types
            // share a test, and SPECIAL_DUPS matches any card that is not regular.
            switch (ordinal()) {
                case 0:
                case 3:
                    return card.isBronze();
                case 1:
                case 4:
                    return card.isSilver();
                case 2:
                case 5:
                    return card.isGold();
                case 6:
                    return !card.isRegular();
                default:
                    return false;
            }
        }

        MultisellType(boolean duplicates, CardType cardType) {
            this.defaultCardType = cardType;
            this.duplicates = duplicates;
        }
    }
}
