/*
 * Two emoticons, each holding the drawable resource id that getResId returns.
 */
package com.solvenix.smoqgames26.trading;

import com.smoqgames.smoqgames26.R;

public enum Emoticon {

    HAPPY(R.drawable.emoji_ok),
    SAD(R.drawable.emoji_no);


    private int resId;

    Emoticon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
