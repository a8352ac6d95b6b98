/*
 * Click handler for one sell cell, carrying the count, coin value and type that the dialog content
 * reads back. A tap opens the full-screen dialog only when no sale is in progress, and marks a
 * sale as started. It also installs a DismissCallback, so dismissing the dialog clears that mark.
 */
package app.core;

import android.view.View;

import app.dialog.FullScreenDialog;

import com.solvenix.smoqgames26.cards.MultiSellService;

class SellClickListener implements View.OnClickListener {

    final MultisellFragment fragment;
    final int count;
    final long value;
    final MultiSellService.MultisellType type;

    SellClickListener(MultisellFragment fragment, int count, long value,
                      MultiSellService.MultisellType type) {
        this.fragment = fragment;
        this.count = count;
        this.value = value;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.sellInProgress) {
            fragment.sellInProgress = true;
            fragment.dialog = FullScreenDialog.showIn(fragment, new MultisellDialogFactory(this));
            fragment.dialog.setDismissListener(new DismissCallback(this));
        }
    }
}
