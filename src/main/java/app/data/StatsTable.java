package app.data;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Player bios by player id.
 */
public class StatsTable {

    private final Map<Integer, PlayerBio> byId = new HashMap<>();

    public StatsTable(List<PlayerBio> bios) {
        for (PlayerBio bio : bios) {
            byId.put(bio.id, bio);
        }
    }

    public PlayerBio findById(int id) {
        return byId.get(id);
    }

    /**
     * Ids of the players born on this day; month runs 1..12 as the calendar pages give it.
     */
    public Set getBirthdayIds(int day, int month) {
        Set ids = new HashSet();
        for (PlayerBio bio : byId.values()) {
            if (bio.birthDate.get(Calendar.DAY_OF_MONTH) == day && bio.birthDate.get(Calendar.MONTH) + 1 == month) {
                ids.add(bio.id);
            }
        }
        return ids;
    }
}
