/*
 * Orders CardEntry objects by passing their cards to PlayerComparator, so the owned count plays no
 * part; the raw compare casts both arguments to CardEntry.
 */
package app.collection;

import java.util.Comparator;

import app.core.PlayerComparator;

public class CardEntryComparator implements Comparator {
    private PlayerComparator cardComparator = new PlayerComparator();

    public int compareCards(CardEntry lhs, CardEntry rhs) {
        return this.cardComparator.comparePlayers(lhs.card, rhs.card);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCards((CardEntry) lhs, (CardEntry) rhs);
    }
}
