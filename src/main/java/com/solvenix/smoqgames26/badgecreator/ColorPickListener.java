/*
 * Applies a color picked in the dialog to the slot recorded in the originating
 * BadgePartClickListener. It writes the color into the fragment's colorValues, paints that slot's
 * swatch, closes the sheet, refreshes the part grid and passes the whole list to the host to save.
 */
package com.solvenix.smoqgames26.badgecreator;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.FullScreenDialog;
import app.kit.ColorAdapter;

class ColorPickListener implements AdapterView.OnItemClickListener {
    final ColorAdapter adapter;
    final ColorDialogFactory factory;
    final FullScreenDialog dialog;

    ColorPickListener(ColorDialogFactory factory, ColorAdapter adapter, FullScreenDialog dialog) {
        this.factory = factory;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The cast unboxes the item, so ColorAdapter items must be Integer colors.
        int color = (int) this.adapter.getItem(position);
        BadgePartClickListener clickListener = this.factory.clickListener;
        clickListener.fragment.colorValues.set(clickListener.index, color);

        clickListener.fragment.getView().findViewById(clickListener.fragment.colorIconIds[clickListener.index]).setBackgroundColor(color);
        this.dialog.hideMainSheet();

        clickListener.fragment.adapter.notifyDataSetChanged();
        clickListener.fragment.host.saveColors(clickListener.part.badgePartType, clickListener.fragment.colorValues);
    }
}
