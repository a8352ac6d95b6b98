package com.solvenix.smoqgames26.clans;

/**
 * Clan names are two words from clanNameParts, stored by the server as two indices.
 */
public class ClanHelper {
    /**
     * Member slots of a clan before any player-slot upgrade.
     */
    public static final int START_SLOT_COUNT = 10;

    public static final String[] clanNameParts = {
            "Red", "Blue", "Golden", "Silver", "Black", "White", "Green", "Royal",
            "Iron", "Thunder", "Storm", "Fire", "Ice", "Shadow", "Wild", "Brave",
            "United", "City", "Rovers", "Wanderers", "Rangers", "Athletic", "Dynamo", "Sporting",
            "Lions", "Eagles", "Wolves", "Tigers", "Falcons", "Sharks", "Bears", "Dragons",
            "Stars", "Kings", "Knights", "Titans", "Giants", "Legends", "Warriors", "Strikers"
    };

    /**
     * "Red Lions" for indices 0 and 24; an index outside the list gives an empty word.
     */
    public static String getClanName(int name1, int name2) {
        return part(name1) + " " + part(name2);
    }

    private static String part(int index) {
        return index >= 0 && index < clanNameParts.length ? clanNameParts[index] : "";
    }
}
