/*
 * Sorts badges by descending rarity, breaking ties by name. If either name is null, the tie stays
 * at 0.
 */
package app.core;

import app.data.Badge;

import java.util.Comparator;

/**
 * Orders badges by rarity, rarest first, then by name.
 */
public class BadgeComparator implements Comparator<Badge> {

    public int compareBadges(Badge a, Badge b) {
        // Negating flips the order: rarity 5 against 3 gives -1, so 5 sorts first.
        int result = -Integer.compare(a.rarity, b.rarity);
        if (result == 0 && a.name != null && b.name != null) {
            result = a.name.compareTo(b.name);
        }
        return result;
    }

    @Override
    public int compare(Badge a, Badge b) {
        return compareBadges(a, b);
    }
}
