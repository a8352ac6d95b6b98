package com.solvenix.smoqgames26.renraNex;

import android.view.View;

import app.dialog.FullScreenDialog;

/**
 * Only closes the dialog; the task and skip button stay as they were.
 */
class SkipCancelClickListener implements View.OnClickListener {
    final SkipDialogFactory factory;
    final FullScreenDialog dialog;

    SkipCancelClickListener(SkipDialogFactory factory, FullScreenDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hideMainSheet();
    }
}
