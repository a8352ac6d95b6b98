package com.solvenix.smoqgames26.app;

import com.smoqgames.smoqgames26.R;

/**
 * The empty-slot shield shown on a squad pitch; each squad mode has its own.
 */
public enum SquadShieldType {
    MY_SQUAD(R.drawable.shield_my_squad),
    TOTW(R.drawable.shield_totw),
    SBC(R.drawable.shield_sbc),
    CHAMPIONS(R.drawable.shield_champions),
    DRAFT_MINIGAME(R.drawable.shield_draft),
    TOURNAMENTS(R.drawable.shield_tournaments);

    private final int shieldResId;

    SquadShieldType(int shieldResId) {
        this.shieldResId = shieldResId;
    }

    public int getShieldResId() {
        return shieldResId;
    }
}
