/*
 * Indexes the given cards by id once at construction; on a duplicate id the later card wins, and
 * an unknown id returns null.
 */
package app.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardLookup2 implements CardIndex {

    private Map byId = new HashMap<>();
    private List entries;

    public CardLookup2(List entries) {
        this.entries = entries;
        for (Card entry : (List<Card>)entries) {
            this.byId.put(entry.id, entry);
        }
    }

    @Override
    public Card findById(int id) {
        return (Card) this.byId.get(Integer.valueOf(id));
    }
}
