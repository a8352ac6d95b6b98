package com.solvenix.smoqgames26.renraNex;

import android.view.View;
import android.view.ViewGroup;

import app.dialog.FullScreenDialog;

/**
 * Opens a confirmation dialog instead of skipping right away. It keeps the entry and view the skip
 * applies to.
 */
class SkipButtonClickListener implements View.OnClickListener {
    final RenraNexTasksFragment fragment;
    final RenraNexTaskEntry task;
    final ViewGroup group;

    SkipButtonClickListener(RenraNexTasksFragment fragment, RenraNexTaskEntry task, ViewGroup group) {
        this.fragment = fragment;
        this.task = task;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        FullScreenDialog.showIn(fragment, new SkipDialogFactory(this));
    }
}
