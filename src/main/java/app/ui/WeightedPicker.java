package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks one of the added items with a chance proportional to its weight. Items with a weight of 0
 * or less are never picked.
 */
public class WeightedPicker<T> {
    private final Random random;
    private final List<T> items = new ArrayList<>();
    private final List<Integer> weights = new ArrayList<>();
    private long total;

    public WeightedPicker(Random random) {
        this.random = random;
    }

    public void add(int weight, T item) {
        if (weight <= 0) {
            return;
        }
        items.add(item);
        weights.add(weight);
        total += weight;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Null when nothing has been added.
     */
    public T pick() {
        if (items.isEmpty()) {
            return null;
        }
        long r = (long) (random.nextDouble() * total);
        for (int i = 0; i < items.size(); i++) {
            r -= weights.get(i);
            if (r < 0) {
                return items.get(i);
            }
        }
        return items.get(items.size() - 1);
    }
}
