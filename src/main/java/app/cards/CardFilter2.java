/*
 * Defines a two-argument card test that takes the owning collection and a card, and exposes
 * ready-made tests as interface constants. Each constant is a method reference to the matching
 * static test in CardPredicates. Code that keys maps by these tests, such as the pack count maps,
 * must reuse the same constant to find an entry again, because a freshly written reference to the
 * same method is not guaranteed to match it.
 */
package app.cards;

import app.data.Card;
import app.data.CardCollection;

public interface CardFilter2 {
    /**
     * The rating constants below also reject cards flagged unused; CardPredicates shows which of
     * the other tests do the same.
     */
    CardFilter2 ratingAtLeast87 = CardPredicates::hasRatingAtLeast87;
    CardFilter2 ratingAtLeast86 = CardPredicates::hasRatingAtLeast86;
    CardFilter2 ratingAtLeast85 = CardPredicates::hasRatingAtLeast85;
    CardFilter2 ratingAtLeast84 = CardPredicates::hasRatingAtLeast84;
    CardFilter2 ratingAtLeast83 = CardPredicates::hasRatingAtLeast83;
    CardFilter2 ratingAtLeast82 = CardPredicates::hasRatingAtLeast82;
    CardFilter2 ratingAtLeast81 = CardPredicates::hasRatingAtLeast81;
    CardFilter2 ratingAtLeast80 = CardPredicates::hasRatingAtLeast80;

    CardFilter2 heroClub = CardPredicates::isHeroClub;
    CardFilter2 preorderIcon = CardPredicates::isPreorderIcon;
    CardFilter2 legendForward = CardPredicates::isLegendForward;
    CardFilter2 clubHeroesChemistry = CardPredicates::hasClubHeroesChemistry;
    CardFilter2 flash = CardPredicates::isFlash;
    CardFilter2 specialQuality = CardPredicates::hasSpecialQuality;
    CardFilter2 specialTrait = CardPredicates::hasSpecialTrait;
    CardFilter2 specialBadge = CardPredicates::hasSpecialBadge;
    CardFilter2 legend = CardPredicates::isLegend;
    CardFilter2 red = CardPredicates::isRed;
    CardFilter2 stdUcl = CardPredicates::isStdUcl;
    CardFilter2 notInTeam = CardPredicates::isNotOwnedInTeam;
    CardFilter2 leagueGroupOne = CardPredicates::isInLeagueGroupOne;
    CardFilter2 leagueGroupTwo = CardPredicates::isInLeagueGroupTwo;
    CardFilter2 specialAttribute = CardPredicates::hasSpecialAttribute;
    CardFilter2 leagueGroupThree = CardPredicates::isInLeagueGroupThree;
    CardFilter2 unusedWithPerk = CardPredicates::isUnusedWithPerk;
    CardFilter2 tradedAbove60 = CardPredicates::isTradedAbove60;
    CardFilter2 rttk = CardPredicates::isRttk;
    CardFilter2 worldTour = CardPredicates::isWorldTour;
    CardFilter2 cornerstones = CardPredicates::isCornerstones;

    /**
     * Receives the collection so a test can consult it; among the constants here, only notInTeam
     * reads it, to get the club ids.
     */
    boolean matches(CardCollection cardCollection, Card card);
}
