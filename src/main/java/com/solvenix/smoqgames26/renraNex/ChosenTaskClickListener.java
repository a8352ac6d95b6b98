package com.solvenix.smoqgames26.renraNex;

import android.view.View;

/**
 * Claims the chosen slot's task as a normal claim, not a skip.
 */
class ChosenTaskClickListener implements View.OnClickListener {
    final ChosenTaskRevealListener revealListener;

    ChosenTaskClickListener(ChosenTaskRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    @Override
    public void onClick(View view) {
        revealListener.fragment.claimTask(revealListener.task, revealListener.index, false, revealListener.group);
    }
}
