/*
 * Closes the upgrade dialog's main sheet when its cancel button (labelled OK for players without
 * rights) is tapped; nothing is sent to the host.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

import app.dialog.FullScreenDialog;

class UpgradeCancelListener implements View.OnClickListener {
    final UpgradeDialogView dialogView;
    final FullScreenDialog dialog;

    UpgradeCancelListener(UpgradeDialogView dialogView, FullScreenDialog fullScreenDialog){
        this.dialogView = dialogView;
        this.dialog = fullScreenDialog;
    }

    @Override
    public void onClick(View v){
        dialog.hideMainSheet();
    }
}
