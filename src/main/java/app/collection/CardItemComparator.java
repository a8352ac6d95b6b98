/*
 * Orders CardItem objects by passing their Badge fields to BadgeComparator, so count is ignored;
 * the raw compare casts both arguments to CardItem.
 */
package app.collection;

import java.util.Comparator;

import app.core.BadgeComparator;

public class CardItemComparator implements Comparator {
    private BadgeComparator summaryComparator = new BadgeComparator();

    public int compareItems(CardItem lhs, CardItem rhs) {
        return this.summaryComparator.compareBadges(lhs.card, rhs.card);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((CardItem) lhs, (CardItem) rhs);
    }
}
