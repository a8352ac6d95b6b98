package com.solvenix.smoqgames26.renraNex;

import android.view.View;

import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;

/**
 * Claims the task as a skip, which bypasses the completion and inventory checks. Index 0 is passed
 * whatever slot the task came from.
 */
class SkipConfirmClickListener extends OneShotClickListener {
    final SkipDialogFactory factory;
    final FullScreenDialog dialog;

    SkipConfirmClickListener(SkipDialogFactory factory, FullScreenDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View view) {
        factory.listener.fragment.claimTask(factory.listener.task, 0, true, factory.listener.group);
        factory.listener.fragment.skipButton.setVisibility(View.GONE);
        dialog.hideMainSheet();
    }
}
