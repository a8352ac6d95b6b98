/*
 * A catalog part that adds a key and a list of Achievement bonuses to CardItem. All four
 * constructors end in the last one. The shorter ones use price 0, an empty bonus list and the key
 * as the name. The ones without woman images pass null, so getImageIds falls back to the man's
 * list. getLevel sums the bonus values.
 */
package renranex.parts;

import com.solvenix.smoqgames26.renraNex.RenraNexPartType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A catalog part. Parts without achievements have level 0 and never show up in the shop.
 */
public class RenraNexPart extends CardItem {
    public final String key;
    private final List<Achievement> achievements;

    public RenraNexPart(int id, String key, RenraNexPartType type, ArrayList imageIds) {
        // Collections.emptyList() cannot be modified, so this part's bonus list cannot grow.
        this(id, key, type, imageIds, null, 0, Collections.emptyList(), key);
    }

    public RenraNexPart(int id, String key, RenraNexPartType type, ArrayList imageIds, int price, List achievements, String name) {
        this(id, key, type, imageIds, null, price, achievements, name);
    }

    public RenraNexPart(int id, String key, RenraNexPartType type, ArrayList manImageIds, ArrayList womanImageIds) {
        this(id, key, type, manImageIds, womanImageIds, 0, Collections.emptyList(), key);
    }

    public RenraNexPart(int id, String key, RenraNexPartType type, ArrayList manImageIds, ArrayList womanImageIds, int price, List achievements, String name) {
        super(id, type, name, price, manImageIds, womanImageIds);
        this.key = key;
        this.achievements = achievements;
    }

    public RenraNexPartType getType() {
        return type;
    }

    public List<Achievement> getAchievements() {
        return achievements;
    }

    /**
     * Sum of the part's bonus values.
     */
    public int getLevel() {
        int level = 0;
        // An empty bonus list gives level 0.
        for (Achievement achievement : achievements) {
            level += achievement.value;
        }
        return level;
    }

    public List<Integer> getParts(boolean male) {
        return getImageIds(male);
    }
}
