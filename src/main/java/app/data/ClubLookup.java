/*
 * Indexes nations by the number Nation.getId parses from each code, then answers lookups by int,
 * nullable Integer or code string from that one map. getGroupById repackages a found nation as a
 * Badge.
 */
package app.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All nations by id.
 */
public class ClubLookup {

    private final Map<Integer, Nation> byId = new HashMap<>();

    public ClubLookup(List<Nation> nations) {
        for (Nation nation : nations) {
            // getId parses code, so a non-numeric code throws NumberFormatException here; a later
            // nation with the same id replaces the earlier one.
            byId.put(nation.getId(), nation);
        }
    }

    public Nation get(Integer id) {
        // A null id gives null instead of failing on unboxing.
        return id == null ? null : byId.get(id);
    }

    public Nation get(int id) {
        return byId.get(id);
    }

    public Nation getNation(int id) {
        return get(id);
    }

    public Nation getNation(String code) {
        // Parses like Nation.getId; "12" finds id 12, and a non-numeric code throws
        // NumberFormatException.
        return get(Integer.valueOf(code));
    }

    public Nation findById(int id) {
        return get(id);
    }

    public Nation getById(int id) {
        return get(id);
    }

    /**
     * The nation as a filter group: id and name of the nation.
     */
    public Badge getGroupById(int id) {
        Nation nation = get(id);
        if (nation == null) {
            return null;
        }
        Badge group = new Badge();
        group.id = id;
        group.name = nation.name;
        return group;
    }
}
