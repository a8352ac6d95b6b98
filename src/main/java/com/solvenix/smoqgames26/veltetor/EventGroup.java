package com.solvenix.smoqgames26.veltetor;

import android.view.View;
import android.widget.ImageView;

import app.core.MainActivity;
import app.ui.ViewHelper;

/**
 * Shows a club logo in a grid cell; an unsolved logo is drawn dimmed.
 */
public abstract class EventGroup {

    public static void showLogo(MainActivity activity, View view, int teamId, boolean done, String name) {
        ImageView imageView = (ImageView) view;
        imageView.setImageDrawable(new ViewHelper(activity).getHerbDrawable(teamId));
        imageView.setAlpha(done ? 1f : 0.6f);
        imageView.setContentDescription(done ? name : null);
    }
}
