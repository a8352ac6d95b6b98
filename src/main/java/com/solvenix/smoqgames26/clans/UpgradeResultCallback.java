/*
 * Receives the outcome of a clan upgrade request and reports it. It closes the dialog sheet; on
 * success it hands the new ClanInfo to the host and rebinds the rows, and otherwise it shows a
 * toast that matches the result code.
 */
package com.solvenix.smoqgames26.clans;

import com.smoqgames.smoqgames26.R;

class UpgradeResultCallback implements ClanPresenter.ClanResultCallback {
    final UpgradeConfirmListener confirmListener;

    UpgradeResultCallback(UpgradeConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(Integer result, ClanInfo clanInfo){
        // When the fragment cannot show UI, the result is dropped entirely, and the sheet is not
        // hidden either.
        if (confirmListener.dialogView.fragment.canShowUi()){
            confirmListener.dialog.hideMainSheet();
            // null result means the request failed; otherwise 0 is success
            if (result != null){
                if (result.intValue() == 0){
                    // The host is updated before refreshUpgrades rebinds the rows.
                    confirmListener.dialogView.fragment.host.onClanInfoUpdated(clanInfo);
                    confirmListener.dialogView.fragment.refreshUpgrades();
                    confirmListener.dialogView.fragment.getMainActivity()
                            .showToast(confirmListener.dialogView.fragment.activity.getString(R.string.clan_upgraded));
                } else if (result.intValue() == 7){
                    confirmListener.dialogView.fragment.getMainActivity()
                            .showToast(confirmListener.dialogView.fragment.activity.getString(R.string.clan_not_enough));
                } else if (result.intValue() == 1 || result.intValue() == 2 || result.intValue() == 5){
                    confirmListener.dialogView.fragment.getMainActivity()
                            .showToast(confirmListener.dialogView.fragment.activity.getString(R.string.clan_do_not_have_permission));
                } else {
                    confirmListener.dialogView.fragment.getMainActivity()
                            .showToast(confirmListener.dialogView.fragment.activity.getString(R.string.clan_unknown_error, result));
                }
            } else {
                confirmListener.dialogView.fragment.getMainActivity()
                        .showToast(confirmListener.dialogView.fragment.activity.getString(R.string.network_error));
            }
        }
    }
}
