package app.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Counts per key. Built from a map it starts with the required counts, which consume lowers.
 */
public class RequirementCounter {

    private final Map<Object, Integer> counts = new LinkedHashMap<>();

    public RequirementCounter() {
    }

    public RequirementCounter(Map counts) {
        if (counts != null) {
            this.counts.putAll(counts);
        }
    }

    public void add(Object key) {
        counts.put(key, getCount(key) + 1);
    }

    public void increment(Object key) {
        add(key);
    }

    /** Lowers the key's count by one, not below zero. */
    public void consume(Object key) {
        int c = getCount(key);
        if (c > 0) {
            counts.put(key, c - 1);
        }
    }

    public int getCount(Object key) {
        Integer c = counts.get(key);
        return c == null ? 0 : c;
    }

    public int count(Object key) {
        return getCount(key);
    }

    public int getRemaining(Object key) {
        return getCount(key);
    }

    public int total() {
        int sum = 0;
        for (int c : counts.values()) {
            sum += c;
        }
        return sum;
    }

    public int getTotal() {
        return total();
    }

    /** A key whose count is above zero, each equally likely; null when none is left. */
    public Object randomKey(Random random) {
        List<Object> keys = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : counts.entrySet()) {
            if (e.getValue() > 0) {
                keys.add(e.getKey());
            }
        }
        return keys.isEmpty() ? null : keys.get(random.nextInt(keys.size()));
    }

    public Set entrySet() {
        return counts.entrySet();
    }
}
