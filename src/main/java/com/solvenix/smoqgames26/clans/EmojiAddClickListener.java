/*
 * Opens the fragment's full emoji picker for the long-pressed message; the overlay stays visible
 * until a pick or a dismissal hides it.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

class EmojiAddClickListener implements View.OnClickListener {
    final MessageLongClickListener longClickListener;

    EmojiAddClickListener(MessageLongClickListener messageLongClickListener) {
        this.longClickListener = messageLongClickListener;
    }

    @Override
    public void onClick(View view) {
        longClickListener.fragment.showEmojiPicker(longClickListener.entry.clanId);
    }
}
