package app.data;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One card of the game data, as read from players.json by DataParser.readPlayers (which resolves
 * nation, club and league) plus the state other screens keep on it. Stats are held in stats under
 * the keys of STAT_KEYS.
 */
public class Card {

    /** Keys of the six stats: pace, dribbling, shooting, defending, passing, physical. */
    public static final List<String> STAT_KEYS = Arrays.asList("pac", "dri", "sho", "def", "pas", "phy");

    public int id;
    public int cardId;
    public int playerId;
    public int assetId;
    public int faceKey;
    public boolean altFaceKey;
    public int photoId;
    public String name;
    public List<String> alternativeNames = new ArrayList<>();
    public String searchText;
    public String position;
    public List<String> extraPositions;
    public List<String> altPositions;
    public List<Integer> positions;
    public int rating;
    public int overall;
    public int ovr;
    public Map<String, Integer> stats;
    public CardType cardType;
    public CardType type;
    public int kind;
    public int nationId;
    public Nation nation;
    public int clubId;
    public Badge club;
    public int herbId;
    public Badge herb;
    public int badgeId;
    public Object badge;
    public int leagueId;
    public Club league;
    public boolean pFlag;
    public boolean male = true;
    public boolean remoteFace;
    public RenraNexCard renraNex;
    public Player player;
    public int price;
    public int cost;
    public int rarity;
    public int rank;
    public int score;
    public int level;
    public int slot;
    public int groupId;
    public String groupKey;
    public int cardNumber;
    public String ownerId;
    public Object pinned;
    public boolean unused;
    public boolean available;
    public boolean excluded;
    public boolean locked;
    public boolean playable;
    public boolean reserved;
    public boolean sbcOnly;
    public boolean traded;
    public boolean wildcard;
    public boolean sellable = true;

    public boolean isGoalkeeper() {
        return "GK".equals(position);
    }

    private int stat(int key) {
        Integer v = stats == null ? null : stats.get(STAT_KEYS.get(key));
        return v == null ? 0 : v;
    }

    public int getPace() {
        return stat(0);
    }

    public int getDribbling() {
        return stat(1);
    }

    public int getShooting() {
        return stat(2);
    }

    public int getDefending() {
        return stat(3);
    }

    public int getPassing() {
        return stat(4);
    }

    public int getPhysical() {
        return stat(5);
    }

    /**
     * The six stats in the order PlayerCard and the evolution overrides use them.
     */
    public Integer getRareCount() {
        return getPace();
    }

    public Integer getLeagueCount() {
        return getShooting();
    }

    public Integer getGoldCount() {
        return getPassing();
    }

    public Integer getSilverCount() {
        return getDribbling();
    }

    public Integer getBronzeCount() {
        return getDefending();
    }

    public Integer getClubCount() {
        return getPhysical();
    }

    public String getName() {
        return name;
    }

    /**
     * The full name, or with shortName only its last word.
     */
    public String getDisplayName(boolean shortName) {
        if (!shortName || name == null) {
            return name;
        }
        String trimmed = name.trim();
        int space = trimmed.lastIndexOf(' ');
        return space < 0 ? trimmed : trimmed.substring(space + 1);
    }

    /**
     * The name a squad player record carries.
     */
    public String getStats(boolean shortName) {
        return getDisplayName(shortName);
    }

    public String getRatingText(boolean withPosition) {
        return withPosition ? rating + " " + position : String.valueOf(rating);
    }

    public String describe(String owner) {
        return getDisplayName(false) + " " + getRatingText(true) + (owner != null ? " (" + owner + ")" : "");
    }

    /** Nation code, the flag image name. */
    public String getNation() {
        return nation != null ? nation.code : String.valueOf(nationId);
    }

    public int getBasePrice() {
        return price;
    }

    public Integer getMarketKey() {
        return id;
    }

    public boolean isTradeable() {
        return !sbcOnly;
    }

    public boolean isGold() {
        return rating >= 75;
    }

    public boolean isSilver() {
        return rating >= 65 && rating < 75;
    }

    public boolean isBronze() {
        return rating < 65;
    }

    public boolean isLegend() {
        return cardType.isLegend();
    }

    public boolean isRegular() {
        return cardType.isRegular();
    }

    public boolean isSpecial() {
        return !cardType.isRegular();
    }

    public boolean isFreeAgent() {
        return club == null;
    }

    public boolean isHidden() {
        return excluded;
    }

    /** A stand-in without a real card id. */
    public boolean isPlaceholder() {
        return id <= 0;
    }

    public boolean isReplaceable() {
        return !locked;
    }

    /** A plain (standard type) silver card. */
    public boolean hasSpecialQuality() {
        return isSilver() && cardType.isRegular();
    }

    /** A plain (standard type) gold card. */
    public boolean hasSpecialTrait() {
        return isGold() && cardType.isRegular();
    }

    /** A plain (standard type) bronze card. */
    public boolean hasSpecialBadge() {
        return isBronze() && cardType.isRegular();
    }

    /** Goalkeeper cards, which the goalkeepers pack holds. */
    public boolean hasSpecialAttribute() {
        return isGoalkeeper();
    }

    public boolean hasPerk() {
        return cardType == CardType.EVOLUTIONS1 || cardType == CardType.EVOLUTIONS2;
    }
}
