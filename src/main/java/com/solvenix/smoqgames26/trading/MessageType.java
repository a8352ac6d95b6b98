/*
 * The preset trade chat messages. Each constant keeps the string resource id of its text, so
 * callers resolve it to a localized message through getResId.
 */
package com.solvenix.smoqgames26.trading;

import com.smoqgames.smoqgames26.R;

public enum MessageType {

    HELLO(R.string.message_hello),
    DONT_HAVE_THAT(R.string.message_dont_have),
    ONLY_WISHLIST(R.string.message_only_wishlist),
    THANKS(R.string.message_thanks),
    HURRY_UP(R.string.message_hurry_up),
    GIVE_MORE(R.string.message_give_me_more_cards),
    YOU_ARE_ASKING(R.string.message_asking_too_much),
    GIVE_MORE_MONEY(R.string.message_give_more_sc);

    private int resId;

    MessageType(int resId) {
        this.resId = resId;
    }

    /**
     * Returns the resource id, not the text itself.
     */
    public int getResId() {
        return resId;
    }
}
