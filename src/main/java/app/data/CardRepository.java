/*
 * Wraps a map of card groups keyed by name. Every lookup method reads that map, and the three map
 * getters return the map passed to the constructor itself.
 */
package app.data;

import java.util.Map;

/**
 * The formations (chemistry teams) of sb.json by name.
 */
public class CardRepository {

    private final Map<String, CardGroup> groups;

    public CardRepository(Map<String, CardGroup> groups) {
        this.groups = groups;
    }

    public CardGroup get(String name) {
        // Null when no group has that name.
        return groups.get(name);
    }

    public CardGroup find(String name) {
        return get(name);
    }

    public CardGroup findByName(String name) {
        return get(name);
    }

    public CardGroup forFormation(String name) {
        return get(name);
    }

    public CardGroup getGroup(String name) {
        return get(name);
    }

    public Map<String, CardGroup> getAll() {
        return groups;
    }

    public Map<String, CardGroup> getGroups() {
        return groups;
    }

    public Map<String, CardGroup> getBonuses() {
        return groups;
    }
}
