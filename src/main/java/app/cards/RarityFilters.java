/*
 * Static predicates grouping badges by their integer rarity; none of them reads the ClubRepository
 * argument.
 */
package app.cards;

import app.data.Badge;
import app.data.ClubRepository;

public abstract class RarityFilters {
    static {
        CardFilter filter = CardFilter.commonOrRare;
    }

    public static boolean isCommonOrRare(ClubRepository classifier, Badge badge) {
        int rarity = badge.rarity;
        return rarity == 0 || rarity == 1;
    }

    public static boolean isRareOrEpic(ClubRepository classifier, Badge badge) {
        int rarity = badge.rarity;
        return rarity == 2 || rarity == 3;
    }

    /**
     * Overlaps both checks above: rarity 0 through 3, and any negative value, passes.
     */
    public static boolean isUpToLegendary(ClubRepository classifier, Badge badge) {
        return badge.rarity <= 3;
    }

    public static boolean isLegendaryOrAbove(ClubRepository classifier, Badge badge) {
        return badge.rarity >= 4;
    }

    public static boolean acceptAll(ClubRepository classifier, Badge badge) {
        return true;
    }
}
