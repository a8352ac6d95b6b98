package com.solvenix.smoqgames26.badgecreator;

import java.util.List;

/**
 * One selectable badge part. images are matched by position with the view ids of its type.
 */
public class BadgePart {
    public int id;
    public String name;
    public BadgePartType badgePartType;
    public List<Integer> images;

    public BadgePart(int id, String name, BadgePartType badgePartType, List<Integer> images) {
        this.id = id;
        this.name = name;
        this.badgePartType = badgePartType;
        this.images = images;
    }
}
