package renranex.parts;

import java.util.ArrayList;

/**
 * The pro player's part inventory, at most six slots; a cleared slot holds null until a part is
 * set there again.
 */
public class InventoryList {
    private final ArrayList<CardItem> parts = new ArrayList<>();

    public void add(CardItem part) {
        int free = parts.indexOf(null);
        if (free >= 0) {
            parts.set(free, part);
        } else {
            parts.add(part);
        }
    }

    public void setPartAt(CardItem part, int index) {
        while (parts.size() <= index) {
            parts.add(null);
        }
        parts.set(index, part);
    }

    public void clearAt(int index) {
        if (index < parts.size()) {
            parts.set(index, null);
        }
    }

    public CardItem get(int index) {
        return index < parts.size() ? parts.get(index) : null;
    }

    /**
     * Number of parts held; empty slots do not count.
     */
    public int size() {
        int count = 0;
        for (CardItem part : parts) {
            if (part != null) {
                count++;
            }
        }
        return count;
    }

    public int slotCount() {
        return parts.size();
    }
}
