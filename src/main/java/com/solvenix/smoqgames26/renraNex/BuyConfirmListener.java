/*
 * Click handler for the purchase dialog's buy button: on the first click it puts the button into
 * its progress state and hands the builder's slot index, item, slot view and dialog to the shop
 * fragment's buyItem.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.View;
import android.view.ViewGroup;

import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

class BuyConfirmListener implements View.OnClickListener {

    final BuyDialogBuilder builder;
    final ViewGroup okButton;
    final View contentView;
    final FullScreenDialog dialog;
    private boolean clickable = true;

    BuyConfirmListener(BuyDialogBuilder builder, ViewGroup okButton, View contentView, FullScreenDialog dialog) {
        this.builder = builder;
        this.okButton = okButton;
        this.contentView = contentView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is never set back, so extra taps while the purchase runs start no second
        // request; each new dialog gets a new listener.
        if (!clickable) return;
        clickable = false;
        ViewHelper.showOkButtonProgress(okButton);
        contentView.findViewById(R.id.ok_button_icon).setVisibility(View.GONE);
        builder.fragment.buyItem(builder.index, builder.item, builder.itemView, dialog, okButton);
    }
}
