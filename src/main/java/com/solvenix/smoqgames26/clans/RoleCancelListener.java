/*
 * Cancel handler of the change-role dialog; it only closes the sheet and sends nothing.
 */
package com.solvenix.smoqgames26.clans;

import android.view.View;

import app.dialog.FullScreenDialog;

class RoleCancelListener implements View.OnClickListener {
    final ChangeRoleDialog dialog;
    final FullScreenDialog fullScreenDialog;

    RoleCancelListener(ChangeRoleDialog dialog, FullScreenDialog fullScreenDialog) {
        this.dialog = dialog;
        this.fullScreenDialog = fullScreenDialog;
    }

    @Override
    public void onClick(View v) {
        fullScreenDialog.hideMainSheet();
    }
}
