/*
 * Shows the outcome of a message report started by ReportClickListener. Code 0 means reported, 20
 * that the report limit was reached, other codes an unknown error with the code, and null a
 * network error.
 */
package com.solvenix.smoqgames26.clans;

import com.smoqgames.smoqgames26.R;

class ReportCallback implements ClanService.IntResultCallback {
    final ReportClickListener reportListener;

    @Override
    public void onResult(Integer result) {
        if (result != null) {
            if (result == 0) {
                reportListener.longClickListener.fragment.getMainActivity().showToast(reportListener.longClickListener.fragment.activity.getString(R.string.msg_reported));

            } else if (result == 20) {
                reportListener.longClickListener.fragment.getMainActivity().showToast(reportListener.longClickListener.fragment.activity.getString(R.string.report_limit_reached));
            } else {
                reportListener.longClickListener.fragment.getMainActivity().showToast(reportListener.longClickListener.fragment.activity.getString(R.string.clan_unknown_error, result));
            }
        } else {
            reportListener.longClickListener.fragment.getMainActivity().showToast(reportListener.longClickListener.fragment.activity.getString(R.string.network_error));
        }
    }

    ReportCallback(ReportClickListener reportClickListener) {
        this.reportListener = reportClickListener;
    }
}
