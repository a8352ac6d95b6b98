package com.solvenix.smoqgames26.badgecreator;

import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

/**
 * Declaration order is the byte order of CustomBadge's packed longs. viewsIds are the image views
 * of a badge view (layout include_custom_badge) that a part of this type draws into.
 */
public enum BadgePartType {
    SHAPE(Arrays.asList(R.id.badge_shape1, R.id.badge_shape2, R.id.badge_shape3)),
    PATTERN(Arrays.asList(R.id.badge_pattern1, R.id.badge_pattern2, R.id.badge_pattern3));

    private List<Integer> viewsIds;

    BadgePartType(List<Integer> viewsIds) {
        this.viewsIds = viewsIds;
    }

    public List<Integer> getViewsIds() {
        return viewsIds;
    }
}
