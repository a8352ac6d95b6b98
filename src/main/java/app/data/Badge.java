package app.data;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.gamemodel.CardType;

/**
 * A club, read from clubs.json by DataParser.parseClubs. Club badges are also collected as pack
 * items; their rarity (0 to 5) sets their tier and price.
 */
public class Badge {

    private static final int[] PRICES = {150, 300, 750, 1500, 4000, 10000};

    public int id;
    public String code;
    public String name;
    public String shortName;
    public String realName;
    public String lowerName;
    public String searchName;
    public int leagueId;
    public Integer womenLeagueId;
    public int rarity;
    public int rank;
    public int clubId;
    public int flagId;
    public int group;
    public Integer alternateGroup;

    /**
     * The women's side of a club: the same club playing in its women league.
     */
    public static Badge toWomen(Badge club) {
        Badge women = new Badge();
        women.id = club.id;
        women.code = club.code;
        women.name = club.name;
        women.shortName = club.shortName;
        women.realName = club.realName;
        women.rarity = club.rarity;
        women.clubId = club.clubId;
        women.flagId = club.flagId;
        women.leagueId = club.womenLeagueId;
        women.womenLeagueId = club.womenLeagueId;
        women.group = club.womenLeagueId;
        return women;
    }

    public static int priceOf(Badge badge) {
        return PRICES[Math.max(0, Math.min(PRICES.length - 1, badge.rarity))];
    }

    public static int getValue(Badge badge) {
        return priceOf(badge);
    }

    public static int getPackPrice(Badge badge) {
        return priceOf(badge);
    }

    /** Quick-sell value: a tenth of the price. */
    public static int getSellValue(Badge badge) {
        return priceOf(badge) / 10;
    }

    public static int getSellPrice(Badge badge) {
        return getSellValue(badge);
    }

    /** Market key of a badge: its id, negated so it never meets a card id. */
    public static Integer marketKeyOf(Badge badge) {
        return -badge.id;
    }

    /**
     * Rarity 5 is the rarest (rare gold) and 0 the commonest (bronze).
     */
    public CardType getTier() {
        switch (rarity) {
            case 5:
                return CardType.RARE_GOLD;
            case 4:
                return CardType.NONRARE_GOLD;
            case 3:
                return CardType.RARE_SILVER;
            case 2:
                return CardType.NONRARE_SILVER;
            case 1:
                return CardType.RARE_BRONZE;
            default:
                return CardType.NONRARE_BRONZE;
        }
    }

    public int getPackImageRes() {
        switch (getTier()) {
            case RARE_GOLD:
                return R.drawable.card_rare_gold;
            case NONRARE_GOLD:
                return R.drawable.card_nonrare_gold;
            case RARE_SILVER:
                return R.drawable.card_rare_silver;
            case NONRARE_SILVER:
                return R.drawable.card_nonrare_silver;
            case RARE_BRONZE:
                return R.drawable.card_rare_bronze;
            default:
                return R.drawable.card_nonrare_bronze;
        }
    }

    public int getSbImageRes() {
        switch (getTier()) {
            case RARE_GOLD:
                return R.drawable.sb_rare_gold;
            case NONRARE_GOLD:
                return R.drawable.sb_nonrare_gold;
            case RARE_SILVER:
                return R.drawable.sb_rare_silver;
            case NONRARE_SILVER:
                return R.drawable.sb_nonrare_silver;
            case RARE_BRONZE:
                return R.drawable.sb_rare_bronze;
            default:
                return R.drawable.sb_nonrare_bronze;
        }
    }
}
