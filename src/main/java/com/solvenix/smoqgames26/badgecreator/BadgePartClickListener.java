/*
 * Opens the color dialog for one color slot; the fragment, slot index and part held here are read
 * later by the pick handler to store the chosen color.
 */
package com.solvenix.smoqgames26.badgecreator;

import android.view.View;

class BadgePartClickListener implements View.OnClickListener {
    final BadgePartFragment fragment;
    final int index;
    final BadgePart part;

    BadgePartClickListener(BadgePartFragment fragment, int index, BadgePart part) {
        this.fragment = fragment;
        this.index = index;
        this.part = part;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showDialog(new ColorDialogFactory(this));
    }

}
