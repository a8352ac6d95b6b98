/*
 * Report button handler for the long-press menu: it hides the overlay and sends reportClanMsg for
 * the pressed message in the user's clan, with ReportCallback showing the result.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final MessageLongClickListener longClickListener;

    ReportClickListener(MessageLongClickListener messageLongClickListener) {
        this.longClickListener = messageLongClickListener;
    }

    @Override
    public void onClick(View view) {
        longClickListener.fragment.blurView.setVisibility(View.GONE);
        ClanService clanService = new ClanService(longClickListener.fragment.activity);
        clanService.reportClanMsg(longClickListener.fragment.membership.clanId, longClickListener.entry.clanId, new ReportCallback(this));
    }

}
