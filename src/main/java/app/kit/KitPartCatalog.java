/*
 * Holds a lazily built static map from each kit part type to its ordered list of KitPartIcon
 * entries, and looks parts up by type, by name, or by id within a type. Every lookup goes through
 * all(), which fills the map on first use and returns the same map afterwards.
 */
package app.kit;

import com.solvenix.smoqgames26.kitcreator.KitPartType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The kit parts of each type. A part's id is its place in the list of its type and is what
 * CustomKit packs, so new parts go at the end.
 */
public abstract class KitPartCatalog {

    private static final int[] PATTERN_IMAGES = {R.drawable.kit_pattern_stripes, R.drawable.kit_pattern_hoops,
            R.drawable.kit_pattern_circle, R.drawable.kit_pattern_half};
    private static final int[] COLLAR_IMAGES = {R.drawable.kit_collar_round, R.drawable.kit_collar_square};
    private static final int[] SPONSOR_IMAGES = {R.drawable.kit_sponsor_1, R.drawable.kit_sponsor_2,
            R.drawable.kit_sponsor_3, R.drawable.kit_sponsor_4};

    private static Map<KitPartType, List<KitPartIcon>> parts;

    private static Map<KitPartType, List<KitPartIcon>> all() {
        if (parts == null) {
            parts = new LinkedHashMap<>();
            // The three pattern types share one image list, so each gets ids 0 to 3 and names
            // built from the type, e.g. PATTERN2_1 for id 0 of PATTERN2.
            for (KitPartType type : Arrays.asList(KitPartType.PATTERN, KitPartType.PATTERN2, KitPartType.PATTERN3)) {
                List<KitPartIcon> list = new ArrayList<>();
                for (int i = 0; i < PATTERN_IMAGES.length; i++) {
                    list.add(new KitPartIcon(i, type.name() + "_" + (i + 1), type,
                            new ArrayList<>(Arrays.asList(PATTERN_IMAGES[i]))));
                }
                parts.put(type, list);
            }
            List<KitPartIcon> collars = new ArrayList<>();
            // Four collars from two shapes: i % 2 alternates round and square, and the last layer
            // is a shadow for ids 0 and 1 and a button for ids 2 and 3, so id 3 is square, trim,
            // button.
            for (int i = 0; i < 4; i++) {
                collars.add(new KitPartIcon(i, "COLLAR" + (i + 1), KitPartType.COLLAR,
                        new ArrayList<>(Arrays.asList(COLLAR_IMAGES[i % 2], R.drawable.kit_collar_trim,
                                i < 2 ? R.drawable.kit_collar_shadow : R.drawable.kit_collar_button))));
            }
            parts.put(KitPartType.COLLAR, collars);
            List<KitPartIcon> sponsors = new ArrayList<>();
            for (int i = 0; i < SPONSOR_IMAGES.length; i++) {
                sponsors.add(new KitPartIcon(i, "SPONSOR" + (i + 1), KitPartType.SPONSOR,
                        new ArrayList<>(Arrays.asList(SPONSOR_IMAGES[i]))));
            }
            parts.put(KitPartType.SPONSOR, sponsors);
            parts.put(KitPartType.BACKGROUND, new ArrayList<>(Arrays.asList(new KitPartIcon(0, "BACKGROUND",
                    KitPartType.BACKGROUND, new ArrayList<>(Arrays.asList(R.drawable.kit_shirt))))));
        }
        return parts;
    }

    public static List<KitPartIcon> getParts(KitPartType type) {
        // A type that was never put in the map gives null here.
        return all().get(type);
    }

    /**
     * Returns null for an unknown name.
     */
    public static KitPartIcon getPart(String name) {
        // Types are searched in insertion order, so the first icon with a matching name wins.
        for (List<KitPartIcon> list : all().values()) {
            for (KitPartIcon icon : list) {
                if (icon.name.equals(name)) {
                    return icon;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an unknown id.
     */
    public static KitPartIcon getPart(int id, KitPartType type) {
        List<KitPartIcon> list = getParts(type);
        // Ids outside 0 to size - 1, such as 4 for SPONSOR, give null.
        return id >= 0 && id < list.size() ? list.get(id) : null;
    }
}
