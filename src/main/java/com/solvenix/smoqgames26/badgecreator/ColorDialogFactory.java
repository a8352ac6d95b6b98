/*
 * Builds the body of the full-screen color dialog: a seven-column grid filled by ColorAdapter,
 * whose item taps go to a ColorPickListener that reaches the originating slot through this
 * factory's clickListener.
 */
package com.solvenix.smoqgames26.badgecreator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.dialog.FullScreenDialog;
import app.kit.ColorAdapter;

import com.smoqgames.smoqgames26.R;

class ColorDialogFactory implements FullScreenDialog.ContentFactory {
    final BadgePartClickListener clickListener;

    @Override
    public View createContent(ViewGroup parent, final FullScreenDialog dialog) {
        // Inflation goes through the fragment's activity, so the fragment must still be attached
        // when the dialog builds its content.
        ViewGroup contentView = (ViewGroup) this.clickListener.fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_choose_color, parent, false);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
        gridView.setNumColumns(7);

        ColorAdapter colorAdapter = new ColorAdapter(this.clickListener.fragment.getActivity(), this.clickListener.fragment.getLayoutInflater(), gridView);
        gridView.setAdapter(colorAdapter);

        gridView.setOnItemClickListener(new ColorPickListener(this, colorAdapter, dialog));

        return contentView;
    }

    ColorDialogFactory(BadgePartClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
