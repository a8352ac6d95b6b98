/*
 * Handles the result of a daily shop refresh, reaching the fragment, list and model through the
 * listener that started it.
 */
package com.solvenix.smoqgames26.renraNex;

import app.core.MainActivity;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

class RefreshResultCallback implements RenraNexShopPresenter.RefreshCallback {

    final RefreshClickListener listener;

    @Override
    public void onRefreshed(Integer i) {
        listener.fragment.refreshEnabled = true;
        ViewHelper.hideOkButtonProgress(listener.fragment.refreshButton);
        // A null result shows the network error toast. Any other value rerolls the six slots from
        // the saved list and applies NO_REFRESH, which turns the button into the ad refresh.
        if (i == null) {
            ((MainActivity) listener.fragment.getActivity()).showToast(listener.fragment.getActivity().getString(R.string.network_error));
        } else {
            listener.fragment.populateItems(listener.parts, listener.model.isUnlocked());
            listener.fragment.onRefreshStatus(RenraNexShopPresenter.RefreshShopStatus.NO_REFRESH);
        }
    }

    RefreshResultCallback(RefreshClickListener listener) {
        this.listener = listener;
    }
}
