/*
 * Untyped Comparator over inventory entries. compare casts both arguments and delegates to
 * compareItems, which orders the entries by their item through one shared BadgeComparator.
 */
package app.core;

import app.cards.InventoryEntry;

import java.util.Comparator;

/**
 * Compares inventory entries by their item, using BadgeComparator.compareBadges.
 */
public class PlayerNameComparator implements Comparator {
    private BadgeComparator playerSorter = new BadgeComparator();

    public int compareItems(InventoryEntry first, InventoryEntry second) {
        return playerSorter.compareBadges(first.item, second.item);
    }

    @Override
    public int compare(Object first, Object second) {
        // Throws ClassCastException for any argument that is not an InventoryEntry.
        return compareItems((InventoryEntry) first, (InventoryEntry) second);
    }
}
