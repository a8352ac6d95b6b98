package com.solvenix.smoqgames26.drop;

import com.smoqgames.smoqgames26.R;

/**
 * How rare a dropped reward is; each rarity has its own gradient drawn under the card.
 */
public enum Rarity {
    COMMON(R.drawable.drop_gradient_common),
    RARE(R.drawable.drop_gradient_rare),
    EPIC(R.drawable.drop_gradient_epic),
    LEGENDARY(R.drawable.drop_gradient_legendary);

    private final int gradientResId;

    Rarity(int gradientResId) {
        this.gradientResId = gradientResId;
    }

    public int getGradientResIdForDraw() {
        return gradientResId;
    }

    /**
     * Below 80 is common, 80 to 84 rare, 85 to 88 epic, 89 and above legendary.
     */
    public static Rarity ofRating(int rating) {
        if (rating >= 89) {
            return LEGENDARY;
        } else if (rating >= 85) {
            return EPIC;
        } else if (rating >= 80) {
            return RARE;
        }
        return COMMON;
    }
}
