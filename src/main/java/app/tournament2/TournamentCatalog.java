package app.tournament2;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.gamemodel.CardType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sbc.RareRequirement;
import app.sbc.SbcRequirement;

/**
 * The online tournaments this app version knows, keyed by the id the server sends ("n"). Every
 * entry is also a trophy the player can win, so the trophy count is the entry count.
 */
public class TournamentCatalog {
    public static final TournamentCatalog INSTANCE = new TournamentCatalog();

    private final Map<Integer, TournamentItem> entries = new LinkedHashMap<>();

    private TournamentCatalog() {
        add(1, "Bronze Cup", Arrays.asList(CardType.RARE_BRONZE, CardType.NONRARE_BRONZE), null, GenderOption.BOTH_GENDERS);
        add(2, "Open Cup", null, null, GenderOption.BOTH_GENDERS);
        add(3, "Silver Cup", Arrays.asList(CardType.RARE_SILVER, CardType.NONRARE_SILVER), null, GenderOption.BOTH_GENDERS);
        add(4, "Gold Cup", Arrays.asList(CardType.RARE_GOLD, CardType.NONRARE_GOLD), null, GenderOption.BOTH_GENDERS);
        add(5, "Rare Cup", null, new RareRequirement(11), GenderOption.BOTH_GENDERS);
        add(6, "Women's Cup", null, null, GenderOption.ONLY_WOMEN);
        add(20, "Men's Cup", null, null, GenderOption.ONLY_MEN);
    }

    private void add(int id, String title, List cards, SbcRequirement descriptor, GenderOption gender) {
        TournamentItem item = new TournamentItem();
        item.id = id;
        item.title = title;
        item.cards = cards;
        item.descriptor = descriptor;
        item.gender = gender;
        entries.put(id, item);
    }

    /**
     * Null for an id this version does not know.
     */
    public TournamentItem findById(int id) {
        return entries.get(id);
    }

    public Map<Integer, TournamentItem> getEntries() {
        return entries;
    }

    public int getTrophyCount() {
        return entries.size();
    }
}
