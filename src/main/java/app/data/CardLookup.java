/*
 * Indexes the given pack configurations by their id string when constructed, so each lookup is one
 * hash-map read; findPack, getItem and getPack all forward to findByKey.
 */
package app.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cards.PackConfig;

/**
 * Pack configurations by key (PackConfig.id, the keys of PackTag).
 */
public class CardLookup {

    private final List<PackConfig> packs;
    private final Map<String, PackConfig> byKey = new HashMap<>();

    public CardLookup(List<PackConfig> packs) {
        this.packs = packs;
        for (PackConfig pack : packs) {
            // When two packs share an id, the later one in the list wins.
            byKey.put(pack.id, pack);
        }
    }

    public PackConfig findByKey(String key) {
        return byKey.get(key);
    }

    public PackConfig findPack(String key) {
        return findByKey(key);
    }

    public PackConfig getItem(String key) {
        return findByKey(key);
    }

    public PackConfig getPack(String key) {
        return findByKey(key);
    }
}
