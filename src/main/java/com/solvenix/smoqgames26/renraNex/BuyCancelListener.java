/*
 * Click handler for the purchase dialog's cancel button; it only closes the dialog's main sheet,
 * and the shop offer and inventory are left as they were.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.View;

import app.dialog.FullScreenDialog;

class BuyCancelListener implements View.OnClickListener {

    final BuyDialogBuilder builder;
    final FullScreenDialog dialog;

    BuyCancelListener(BuyDialogBuilder builder, FullScreenDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideMainSheet();
    }
}
