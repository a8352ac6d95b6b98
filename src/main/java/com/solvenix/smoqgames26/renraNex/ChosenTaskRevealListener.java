package com.solvenix.smoqgames26.renraNex;

import android.animation.Animator;
import android.view.ViewGroup;

import app.common.AnimatorEndListener;

/**
 * Runs when the other slots have faded out. It gives the chosen slot the claim listener that
 * chooseTask removed.
 */
class ChosenTaskRevealListener extends AnimatorEndListener {
    final RenraNexTasksFragment fragment;
    final int index;
    final RenraNexTaskEntry task;
    final ViewGroup group;

    ChosenTaskRevealListener(RenraNexTasksFragment fragment, int index, RenraNexTaskEntry task, ViewGroup group) {
        this.fragment = fragment;
        this.index = index;
        this.task = task;
        this.group = group;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.getView().findViewById(fragment.taskSlotIds[index]).setOnClickListener(new ChosenTaskClickListener(this));
    }
}
