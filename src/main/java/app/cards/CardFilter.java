/*
 * Predicate over a badge, with shared constants that delegate to the rarity checks in
 * RarityFilters; the ClubRepository argument is passed through.
 */
package app.cards;

import app.data.Badge;
import app.data.ClubRepository;

public interface CardFilter {
    CardFilter commonOrRare = RarityFilters::isCommonOrRare;
    CardFilter rareOrEpic = RarityFilters::isRareOrEpic;
    CardFilter upToLegendary = RarityFilters::isUpToLegendary;
    CardFilter legendaryOrAbove = RarityFilters::isLegendaryOrAbove;
    CardFilter acceptAll = RarityFilters::acceptAll;

    boolean matches(ClubRepository classifier, Badge badge);
}
