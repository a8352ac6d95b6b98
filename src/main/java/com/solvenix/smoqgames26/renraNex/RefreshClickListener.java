/*
 * Click handler for the daily refresh button: it takes the fragment's shared refreshEnabled flag,
 * shows progress on the button and asks the host to refresh the shop. The filtered list and model
 * are kept for RefreshResultCallback.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.View;

import app.ui.ViewHelper;

import java.util.List;

class RefreshClickListener implements View.OnClickListener {

    final RenraNexShopFragment fragment;
    final List parts;
    final RenraNexCard model;

    RefreshClickListener(RenraNexShopFragment fragment, List parts, RenraNexCard model) {
        this.fragment = fragment;
        this.parts = parts;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // RefreshResultCallback sets the flag back, so taps are ignored while a refresh is
        // pending.
        if (!fragment.refreshEnabled) return;
        fragment.refreshEnabled = false;
        ViewHelper.showOkButtonProgress(fragment.refreshButton);
        RenraNexShopFragment.ShopHost shopHost = fragment.host;
        RenraNexShopPresenter.RefreshCallback cb = new RefreshResultCallback(RefreshClickListener.this);
        shopHost.refreshShop(cb);
    }
}
