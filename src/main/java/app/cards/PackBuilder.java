/*
 * Assembles a PackConfig step by step. The constructor fills the fixed fields and picks a default
 * card count from the pack type. Chained calls then add eligibility filters, a chance or weight
 * filter and per-filter card counts, and build checks the counts before returning the config.
 * Counts live in two maps, one keyed by CardFilter2 tests and one by CardFilter tests. Build
 * returns the one PackConfig the builder wraps, so later builder calls change a config that was
 * already returned.
 */
package app.cards;

import com.solvenix.smoqgames26.cards.GenderOption;

import packs.PackType;

import app.data.Card;
import app.data.CardCollection;
import app.ui.RequirementCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackBuilder {

    private PackConfig pack = new PackConfig();

    public PackBuilder(PickType packType, String name, String code, int level, int price, PackType rewardSet, boolean limited, ProgressValue tier, int order, List<CardSlot> cards) {
        this.pack.packType = packType;
        this.pack.name = name;
        // Pack reads the same key as id, item and itemId.
        this.pack.id = this.pack.item = this.pack.itemId = name;
        this.pack.code = code;
        // A negative price is rejected before setPrice is called, so a freshly built config's
        // price is zero or more.
        if (price < 0) {
            throw new RuntimeException("Price lower than zero for pack: " + name);
        }
        this.pack.setPrice(price);
        this.pack.order = order;
        this.pack.filters = new ArrayList<>();
        this.pack.countByFilter = new HashMap<>();
        this.pack.countByBadge = new HashMap<>();
        this.pack.level = level;
        this.pack.rewardSet = rewardSet;
        this.pack.limited = limited;
        this.pack.tier = tier;
        this.pack.gender = GenderOption.BOTH_GENDERS;
        this.pack.setCards(cards);
        // The default size is 9 for PACK, 5 for PLAYER_PICK and 1 for every other type; build
        // replaces the PLAYER_PICK value with the count it works out.
        switch (packType) {
            case PACK:
                this.pack.cardCount = 9;
                return;
            case PLAYER_PICK:
                this.pack.cardCount = 5;
                return;
            default:
                this.pack.cardCount = 1;
                return;
        }
    }

    /**
     * The require methods add to a list of filters, so each call appends another test to the
     * earlier ones.
     */
    public PackBuilder requireLeagueGroupOne() {
        this.pack.filters.add(CardFilter2.leagueGroupOne);
        return this;
    }

    public PackBuilder requireLeagueGroupTwo() {
        this.pack.filters.add(CardFilter2.leagueGroupTwo);
        return this;
    }

    public PackBuilder requireLeagueGroupThree() {
        this.pack.filters.add(CardFilter2.leagueGroupThree);
        return this;
    }

    public PackBuilder requireSpecialAttribute() {
        this.pack.filters.add(CardFilter2.specialAttribute);
        return this;
    }

    public PackBuilder requireRatingAtLeast(final int minimumRating) {
        // The upper bound is fixed at 99, so a rating above 99 fails, and unlike the rating
        // constants this test does not check the unused flag.
        this.pack.filters.add(CardPredicates.ratingInRange(minimumRating, 99));
        return this;
    }

    public PackBuilder requireGroup(final int groupId) {
        // Each call captures its own groupId in a new lambda.
        this.pack.filters.add((cm, c) -> { return hasGroupId(groupId, cm, c); });
        return this;
    }

    private static boolean hasGroupId(int groupId, CardCollection cm, Card c) {
        return c.groupId == groupId;
    }

    /**
     * Sets the single chance value and badge filter, so a second call overwrites the first; if
     * this filter has no count, build later adds it to the badge count map with a count of 0.
     */
    public PackBuilder withChance(float badgeProb, CardFilter filter) {
        this.pack.chance = badgeProb;
        this.pack.badgeType = filter;
        return this;
    }

    /**
     * The weight and card filter are overwritten the same way, and build gives this filter a zero
     * count if it has none.
     */
    public PackBuilder withWeight(float weight2, CardFilter2 filter) {
        this.pack.weight = weight2;
        this.pack.filter = filter;
        return this;
    }

    public PackBuilder withValueRange(int minValue, int maxValue) {
        this.pack.minValue = minValue;
        this.pack.maxValue = maxValue;
        return this;
    }

    public PackBuilder withBadgeTypeACount(int count) {
        // The count maps are keyed by the shared filter constants, so calling the same count
        // method twice keeps only the last count.
        this.pack.countByBadge.put(CardFilter.commonOrRare, count);
        return this;
    }

    public PackBuilder withBadgeTypeBCount(int count) {
        this.pack.countByBadge.put(CardFilter.rareOrEpic, count);
        return this;
    }

    public PackBuilder withBadgeTypeDCount(int count) {
        this.pack.countByBadge.put(CardFilter.legendaryOrAbove, count);
        return this;
    }

    public PackBuilder withBadgeTypeECount(int count) {
        this.pack.countByBadge.put(CardFilter.acceptAll, count);
        return this;
    }

    public PackBuilder withRating80Count(int count) {
        this.pack.countByFilter.put(CardFilter2.ratingAtLeast80, count);
        return this;
    }

    public PackBuilder withRating81Count(int count) {
        this.pack.countByFilter.put(CardFilter2.ratingAtLeast81, count);
        return this;
    }

    public PackBuilder withRating82Count(int count) {
        this.pack.countByFilter.put(CardFilter2.ratingAtLeast82, count);
        return this;
    }

    public PackBuilder withRating83Count(int count) {
        this.pack.countByFilter.put(CardFilter2.ratingAtLeast83, count);
        return this;
    }

    public PackBuilder withRating84Count(int count) {
        this.pack.countByFilter.put(CardFilter2.ratingAtLeast84, count);
        return this;
    }

    public PackBuilder withLegendForwardCount(int count) {
        this.pack.countByFilter.put(CardFilter2.legendForward, count);
        return this;
    }

    public PackBuilder withPreorderIconCount(int count) {
        this.pack.countByFilter.put(CardFilter2.preorderIcon, count);
        return this;
    }

    public PackBuilder withLegendCount(int count) {
        this.pack.countByFilter.put(CardFilter2.legend, count);
        return this;
    }

    public PackBuilder withSpecialTraitCount(int count) {
        this.pack.countByFilter.put(CardFilter2.specialTrait, count);
        return this;
    }

    public PackBuilder withSpecialQualityCount(int count) {
        this.pack.countByFilter.put(CardFilter2.specialQuality, count);
        return this;
    }

    public PackBuilder withSpecialBadgeCount(int count) {
        this.pack.countByFilter.put(CardFilter2.specialBadge, count);
        return this;
    }

    /**
     * Checks the price that the constructor already set; any nonzero price throws.
     */
    public PackBuilder asAdsPack() {
        if (this.pack.getPrice() != 0) {
            throw new RuntimeException("Ads pack price != 0");
        }
        this.pack.adsPack = true;
        return this;
    }

    public PackBuilder asInstaPack() {
        if (this.pack.getPrice() != 0) {
            throw new RuntimeException("Insta pack price != 0");
        }
        this.pack.instaPack = true;
        return this;
    }

    public PackBuilder onlyMen() {
        this.pack.gender = GenderOption.BOTH_GENDERS;
        return this;
    }

    /**
     * Sets ONLY_MEN, replacing the constructor's BOTH_GENDERS default.
     */
    public PackBuilder onlyMen2() {
        this.pack.gender = GenderOption.ONLY_MEN;
        return this;
    }

    public PackConfig build() {
        // A RequirementCounter is built over each count map to supply the totals checked below.
        RequirementCounter cm1 = new RequirementCounter(this.pack.countByFilter);
        RequirementCounter cm2 = new RequirementCounter(this.pack.countByBadge);
        if (this.pack.packType == PickType.PLAYER_PICK) {
            // For PLAYER_PICK the size is worked out here, not just checked. The card-filter
            // total, plus one if pickFilter is set, must fall in 2..5, and that result becomes
            // cardCount; badge counts are left out. For example, counts of 2 and 1 with no
            // pickFilter give 3.
            int cardsCount = cm1.total() + (this.pack.pickFilter == null ? 0 : 1);
            if (cardsCount < 2 || cardsCount > 5) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.pack.code);
                sb.append(" wrong Pick cal count");
                sb.append(cardsCount);
                throw new RuntimeException(sb.toString());
            }
            this.pack.cardCount = cardsCount;
        } else if (cm1.total() + cm2.total() + (this.pack.pickFilter == null ? 0 : 1) != this.pack.cardCount) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.pack.code);
            sb2.append(": sum of cards (");
            sb2.append(cm1.total());
            sb2.append(") badges (");
            sb2.append(cm2.total());
            sb2.append(") != ");
            sb2.append(this.pack.cardCount);
            throw new RuntimeException(sb2.toString());
        }
        // These entries are added only after the checks, so their zero counts leave the checked
        // totals unchanged.
        if (!(this.pack.filter == null || this.pack.countByFilter.containsKey(this.pack.filter))) {
            this.pack.countByFilter.put(this.pack.filter, 0);
        }
        if (!(this.pack.badgeType == null || this.pack.countByBadge.containsKey(this.pack.badgeType))) {
            this.pack.countByBadge.put(this.pack.badgeType, 0);
        }
        return this.pack;
    }
}
