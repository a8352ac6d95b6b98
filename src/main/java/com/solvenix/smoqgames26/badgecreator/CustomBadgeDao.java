/*
 * Builds the part catalog on the first lookup and keeps it in two static lists that every later
 * call returns. findById and findByName both go through getFilteredBadgeParts, so either one may
 * trigger the build.
 */
package com.solvenix.smoqgames26.badgecreator;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Catalog of the badge parts: SHAPE1..SHAPE16 and PATTERN1..PATTERN48. A part's id is its place in
 * the list of its type and is what CustomBadge packs.
 */
public abstract class CustomBadgeDao {

    static final int SHAPE_COUNT = 16;
    static final int PATTERN_COUNT = 48;

    private static final int[] SHAPE_IMAGES = {R.drawable.badge_shape_circle, R.drawable.badge_shape_square};
    private static final int[] SHAPE_INNER = {R.drawable.badge_shape_inner_circle, R.drawable.badge_shape_inner_square};
    private static final int[] PATTERN_IMAGES = {R.drawable.badge_pattern_stripes, R.drawable.badge_pattern_dots,
            R.drawable.badge_pattern_cross, R.drawable.badge_pattern_star};

    private static List<BadgePart> shapes;
    private static List<BadgePart> patterns;

    public static List<BadgePart> getFilteredBadgeParts(BadgePartType type) {
        if (shapes == null) {
            shapes = new ArrayList<>();
            for (int i = 0; i < SHAPE_COUNT; i++) {
                // Shapes whose index mod 4 is 0 or 1 get one image, and the rest add an inner one:
                // SHAPE7 (i = 6) gets SHAPE_IMAGES[0] and SHAPE_INNER[(6 / 4) % 2] =
                // SHAPE_INNER[1].
                List<Integer> images = i % 4 < 2
                        ? Arrays.asList(SHAPE_IMAGES[i % 2])
                        : Arrays.asList(SHAPE_IMAGES[i % 2], SHAPE_INNER[(i / 4) % 2]);
                shapes.add(new BadgePart(i, "SHAPE" + (i + 1), BadgePartType.SHAPE, images));
            }
            patterns = new ArrayList<>();
            for (int i = 0; i < PATTERN_COUNT; i++) {
                // Every third pattern has one image. i = 7 gets PATTERN_IMAGES[3] and
                // PATTERN_IMAGES[1], while i = 5 lists index 1 twice.
                List<Integer> images = i % 3 == 0
                        ? Arrays.asList(PATTERN_IMAGES[i % 4])
                        : Arrays.asList(PATTERN_IMAGES[i % 4], PATTERN_IMAGES[(i / 4) % 4]);
                patterns.add(new BadgePart(i, "PATTERN" + (i + 1), BadgePartType.PATTERN, images));
            }
        }
        // Any type other than SHAPE gets the patterns. The cached list itself is returned, so
        // changes made to it persist.
        return type == BadgePartType.SHAPE ? shapes : patterns;
    }

    public static BadgePart findById(int id, BadgePartType type) {
        List<BadgePart> parts = getFilteredBadgeParts(type);
        // Negative or too-large ids give null.
        return id >= 0 && id < parts.size() ? parts.get(id) : null;
    }

    public static BadgePart findByName(String name) {
        for (BadgePartType type : BadgePartType.values()) {
            for (BadgePart part : getFilteredBadgeParts(type)) {
                // Shapes are searched first, and no match gives null.
                if (part.name.equals(name)) {
                    return part;
                }
            }
        }
        return null;
    }
}
