/*
 * Delete button handler for the long-press menu: it closes the overlay and asks ClanService to
 * clear the pressed message in the user's clan. It passes itself to DeleteCallback so the result
 * can reach the fragment.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MessageLongClickListener longClickListener;

    DeleteClickListener(MessageLongClickListener messageLongClickListener) {
        this.longClickListener = messageLongClickListener;
    }

    @Override
    public void onClick(View view) {
        longClickListener.fragment.blurView.setVisibility(View.GONE);
        ClanService clanService = new ClanService(longClickListener.fragment.activity);
        clanService.clearClanMsg(longClickListener.fragment.membership.clanId, longClickListener.entry.clanId, new DeleteCallback(this));
    }
}
