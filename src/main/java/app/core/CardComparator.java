/*
 * Orders PackItem entries for sorting. When both entries hold a pack, BadgeComparator orders them.
 * Otherwise, when lhs holds a card, CardSorter orders the two by source if both sources are set,
 * and PlayerComparator orders them by card if not.
 */
package app.core;

import java.util.Comparator;

import app.cards.PackItem;

public class CardComparator implements Comparator {


    private PlayerComparator playerComparator = new PlayerComparator();
    private BadgeComparator packComparator = new BadgeComparator();
    private CardSorter cardSorter = new CardSorter();


    public int compareEntries(PackItem lhs, PackItem rhs) {
        if (lhs.hasPack() && rhs.hasPack()) {
            return packComparator.compareBadges(lhs.pack, rhs.pack);

        }
        // An lhs without a card sorts after rhs, whatever rhs holds.
        if (!lhs.hasCard()) {
            return 1;
        }

        if (lhs.hasCard()) {

            if (lhs.source != null && rhs.source != null) {
                return cardSorter.compareCards(lhs.source, rhs.source);

            }

            return playerComparator.comparePlayers(lhs.card, rhs.card);
        }

        return 0;
    }


    @Override
    public int compare(Object o1, Object o2) {

        PackItem lhs = (PackItem) o1;
        PackItem rhs = (PackItem) o2;

        return compareEntries(lhs, rhs);
    }

}
