/*
 * Tallies ints in a LinkedHashMap, so entries come out in the order each value first appeared.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Counts how often each int was added.
 */
public class IntCounter {

    private final Map<Integer, Integer> counts = new LinkedHashMap<>();

    public void add(int value) {
        counts.put(value, countOf(value) + 1);
    }

    public int countOf(int value) {
        // A value never added counts as 0, which lets add start it at 1.
        Integer c = counts.get(value);
        return c == null ? 0 : c;
    }

    public Set<Map.Entry<Integer, Integer>> getEntries() {
        return counts.entrySet();
    }
}
