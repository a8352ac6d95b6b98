/*
 * Keeps the badge list as given, plus a map from badge id to badge built once in the constructor.
 * Every single-badge lookup, under its many names, ends in that map, while the three list getters
 * differ only in how they expose the list.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All clubs (club badges) by id.
 */
public class ClubRepository {

    private final List<Badge> badges;
    private final Map<Integer, Badge> byId = new HashMap<>();

    public ClubRepository(List<Badge> badges) {
        this.badges = badges;
        for (Badge badge : badges) {
            // A duplicate id keeps the last badge in the map, though the list still holds both.
            byId.put(badge.id, badge);
        }
    }

    public Badge get(Integer id) {
        // A null id gives null instead of failing on unboxing.
        return id == null ? null : byId.get(id);
    }

    public Badge get(int id) {
        return byId.get(id);
    }

    public Badge getClub(Integer id) {
        return get(id);
    }

    public Badge getClub(int id) {
        return get(id);
    }

    public Badge findById(Integer id) {
        return get(id);
    }

    public Badge findById(int id) {
        return get(id);
    }

    public Badge findClub(int id) {
        return get(id);
    }

    public Badge findBadge(Integer id) {
        return get(id);
    }

    public Badge findBadge(int id) {
        return get(id);
    }

    public Badge getById(int id) {
        return get(id);
    }

    public Badge getHero(int id) {
        return get(id);
    }

    public List<Badge> getAll() {
        // A read-only view; getBadges returns the list itself and getHeroes a new copy.
        return Collections.unmodifiableList(badges);
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public List<Badge> getHeroes() {
        return new ArrayList<>(badges);
    }

    /** The first club of the file. */
    public Badge getDefaultBadge() {
        // Null for an empty list rather than an IndexOutOfBoundsException.
        return badges.isEmpty() ? null : badges.get(0);
    }
}
