/*
 * Handles the confirm tap in the upgrade dialog. It shows progress in place of the buttons and
 * asks the host to buy the upgrade, passing a callback that holds this listener so the result can
 * reach the dialog and fragment.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;
import android.view.ViewGroup;

import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

class UpgradeConfirmListener extends OneShotClickListener {
    final UpgradeDialogView dialogView;
    final ViewGroup buttonsContainer;
    final FullScreenDialog dialog;

    UpgradeConfirmListener(UpgradeDialogView dialogView, ViewGroup viewGroup, FullScreenDialog fullScreenDialog){
        this.dialogView = dialogView;
        this.buttonsContainer = viewGroup;
        this.dialog = fullScreenDialog;
    }

    @Override
    public void onSafeClick(View view){
        ViewHelper.showOutsideButtonProgress(this.buttonsContainer);
        // The row index becomes the 1-based upgradeId, so confirming on the stadium row at level 2
        // sends id 1 and level 2.
        this.dialogView.fragment.host.upgrade(
                this.dialogView.fragment.clanInfo.clanId,
                this.dialogView.index + 1,
                this.dialogView.level,
                new UpgradeResultCallback(this));
    }
}
