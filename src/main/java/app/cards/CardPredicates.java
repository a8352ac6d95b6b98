/*
 * Holds the static card tests that the CardFilter2 constants and the pack builder refer to. Each
 * test returns true when a card qualifies, judging by its rating, card type, position or flags.
 * Many tests also require that the card is not unused. The type-only tests, the range test and the
 * traded test do not, so an unused card can still pass those.
 */
package app.cards;

import com.solvenix.smoqgames26.gamemodel.CardType;

import app.data.Card;
import app.data.CardCollection;
import app.squad3.Squad;

public abstract class CardPredicates {

    /**
     * The threshold is inclusive, so a rating of exactly 87 passes; an unused card fails whatever
     * its rating.
     */
    public static boolean hasRatingAtLeast87(CardCollection cm, Card c) {
        return c.rating >= 87 && !c.unused;
    }

    public static boolean hasRatingAtLeast86(CardCollection cm, Card c) {
        return c.rating >= 86 && !c.unused;
    }

    public static boolean hasRatingAtLeast85(CardCollection cm, Card c) {
        return c.rating >= 85 && !c.unused;
    }

    public static boolean hasRatingAtLeast84(CardCollection cm, Card c) {
        return c.rating >= 84 && !c.unused;
    }

    public static boolean hasRatingAtLeast83(CardCollection cm, Card c) {
        return c.rating >= 83 && !c.unused;
    }

    public static boolean hasRatingAtLeast82(CardCollection cm, Card c) {
        return c.rating >= 82 && !c.unused;
    }

    public static boolean hasRatingAtLeast81(CardCollection cm, Card c) {
        return c.rating >= 81 && !c.unused;
    }

    public static boolean hasRatingAtLeast80(CardCollection cm, Card c) {
        return c.rating >= 80 && !c.unused;
    }

    /**
     * Each call builds a new filter that accepts ratings from minValue to maxValue inclusive, with
     * no unused check. ratingInRange(84, 99) accepts 84 and 99 and rejects 83; if minValue exceeds
     * maxValue, nothing passes.
     */
    public static CardFilter2 ratingInRange(final int minValue, final int maxValue) {
        return (cm, c) -> { return c.rating >= minValue && maxValue >= c.rating; };
    }

    public static boolean isHeroClub(CardCollection cm, Card c) {
        return c.cardType == CardType.HERO_CLUB;
    }

    public static boolean isPreorderIcon(CardCollection cm, Card c) {
        return c.cardType == CardType.PREORDER_ICON || c.cardType == CardType.PREORDER_ICON_PRIME;
    }

    public static boolean isLegendForward(CardCollection cm, Card c) {
        // The position must equal one of the three codes exactly and case-sensitively, and the
        // type must also report isLegend; a null position fails all three equals checks.
        return ("RW".equals(c.position) || "LW".equals(c.position) || "ST".equals(c.position)) && c.cardType.isLegend();
    }

    public static boolean hasClubHeroesChemistry(CardCollection cm, Card c) {
        return c.cardType.clubHeroesChemistry();
    }

    public static boolean isFlash(CardCollection cm, Card c) {
        return c.cardType == CardType.FLASH;
    }

    public static boolean hasSpecialQuality(CardCollection cm, Card c) {
        return c.hasSpecialQuality() && !c.unused;
    }

    public static boolean hasSpecialTrait(CardCollection cm, Card c) {
        return c.hasSpecialTrait() && !c.unused;
    }

    public static boolean hasSpecialBadge(CardCollection cm, Card c) {
        return c.hasSpecialBadge() && !c.unused;
    }

    public static boolean isLegend(CardCollection cm, Card c) {
        return c.cardType.isLegend();
    }

    public static boolean isRed(CardCollection cm, Card c) {
        return c.cardType.isRed();
    }

    public static boolean isStdUcl(CardCollection cm, Card c) {
        return c.cardType.isStdUCL() && !c.unused;
    }

    public static boolean isNotOwnedInTeam(CardCollection cm, Card c) {
        // This is the only test here that reads the collection: the card must be a free agent, and
        // its club id must be absent from the collection's club ids.
        return c.isFreeAgent() && !cm.getClubIds().contains(c.clubId);
    }

    public static boolean isInLeagueGroupOne(CardCollection cm, Card c) {
        // The position is judged only by Squad.isDefender, plus the usual unused check.
        return Squad.isDefender(c.position) && !c.unused;
    }

    public static boolean isInLeagueGroupTwo(CardCollection cs, Card c) {
        return Squad.isStriker(c.position) && !c.unused;
    }

    public static boolean hasSpecialAttribute(CardCollection cm, Card c) {
        return c.hasSpecialAttribute() && !c.unused;
    }

    public static boolean isInLeagueGroupThree(CardCollection cm, Card c) {
        return Squad.isMidfielder(c.position) && !c.unused;
    }

    public static boolean isUnusedWithPerk(CardCollection cm, Card c) {
        // Unlike most tests here, this one requires the unused flag to be set, along with a perk.
        return c.unused && c.hasPerk();
    }

    public static boolean isTradedAbove60(CardCollection cm, Card c) {
        // The rating must be strictly above 60, so a traded card rated 60 fails and one rated 61
        // passes.
        return c.traded && c.rating > 60;
    }

    public static boolean isRttk(CardCollection cm, Card c) {
        // Any of four separate card type constants counts as a match.
        return c.cardType == CardType.RTTK || c.cardType == CardType.CONFERENCE_RTTK || c.cardType == CardType.EURO_RTTK || c.cardType == CardType.WOMEN_RTTK;
    }

    public static boolean isWorldTour(CardCollection cm, Card c) {
        return c.cardType == CardType.WORLD_TOUR;
    }

    public static boolean isCornerstones(CardCollection cm, Card c) {
        return c.cardType == CardType.CORNERSTONES;
    }
}
