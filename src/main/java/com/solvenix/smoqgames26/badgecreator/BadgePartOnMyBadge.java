package com.solvenix.smoqgames26.badgecreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A chosen part, stored by name and resolved to its BadgePart on each call. x and y are offsets in
 * hundredths of the badge height; scale 50 keeps the original size.
 */
public class BadgePartOnMyBadge {
    public String badgePartName;
    public List<Integer> colors;
    public int x;
    public int y;
    public int scale = 50;
    public boolean flipped;

    public BadgePartOnMyBadge(String name, List<Integer> colors) {
        this(name, colors, 0, 0, 50, false);
    }

    public BadgePartOnMyBadge(String name, List<Integer> colors, int x, int y, int scale, boolean flipped) {
        this.badgePartName = name;
        this.colors = colors;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.flipped = flipped;
    }

    public BadgePartOnMyBadge(BadgePartOnMyBadge copyFrom) {
        this(copyFrom.badgePartName, new ArrayList<Integer>(copyFrom.colors), copyFrom.x, copyFrom.y,
                copyFrom.scale, copyFrom.flipped);
    }

    public BadgePart getBadgePart() {
        return CustomBadgeDao.findByName(badgePartName);
    }
}
