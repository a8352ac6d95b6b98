/*
 * Gives each SBC sub-type the string resource used as its label, which callers read through
 * getResId; the labels come from R and are fixed when each constant is created.
 */
package com.solvenix.smoqgames26.sbc;

import com.smoqgames.smoqgames26.R;

public enum SBCSubType {
    PLAYERS(R.string.subtype_players),
    LEAGUES(R.string.leagues),
    SWAP_ICONS(R.string.subtype_swap_icons),
    OTHERS(R.string.menu_sbc),
    FUTMAS(R.string.subtype_futmas),
    SWAP_ICONS_II(R.string.subtype_swap_icons_2),
    SWAP_ICONS_III(R.string.subtype_swap_icons_2),
    EVENT(R.string.event),
    POTM(R.string.potm);

    /**
     * Set once per constant by the constructor and never changed afterwards.
     */
    private int resId;

    private SBCSubType(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return this.resId;
    }

}
