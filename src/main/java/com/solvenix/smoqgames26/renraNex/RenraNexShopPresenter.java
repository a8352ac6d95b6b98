/*
 * Serves the shop fragment: the card, points and inventory are read from the app component, while
 * buying, the refresh check and the refresh claim each use a new RenraNexCloudFunDao and answer
 * through callbacks. addLayoutListener stores the server's seconds left in secondsLeft, and
 * getRemainingText formats that stored value later, so the text is only current after a non-null
 * answer has arrived. refresh rebuilds the page by popping it and pushing a new presenter.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import renranex.parts.InventoryData;

/**
 * Page of the pro player shop. It answers the shop fragment from the local pro state and the
 * shop cloud functions.
 */
public class RenraNexShopPresenter implements TabPage, RenraNexShopFragment.ShopHost {

    private final MainActivity activity;
    /**
     * Seconds until the next free refresh. Only a non-null canRefreshShop answer writes it, so it
     * is 0 before the first answer, and a NO_NETWORK answer keeps the last value.
     */
    private long secondsLeft;

    public RenraNexShopPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return RenraNexShopFragment.newInstance(this);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public RenraNexCard getModel() {
        return activity.getAppComponent().getCardManager().getRenraNex();
    }

    @Override
    public void refresh() {
        // Popping first swaps this page for a fresh presenter instead of stacking a second shop on
        // top, so the new fragment loads everything again.
        activity.popNavigator();
        activity.pushFragmentVariant(new RenraNexShopPresenter(activity));
    }

    @Override
    public long getPoints() {
        return getInventory().getPoints();
    }

    @Override
    public InventoryData getInventory() {
        return activity.getAppComponent().getTracker().getProManager();
    }

    @Override
    public void purchaseItem(int partType, int instId, long parts1, long inventoryParts1, long inventoryParts2, PurchaseCallback callback) {
        // The parts word and both inventory words go to the server as given; the code, the points
        // and the parsed data are handed to the caller unchanged.
        new RenraNexCloudFunDao(activity).buyRenraNexItem(partType, instId, parts1, inventoryParts1, inventoryParts2,
                (result, points, renraNexResult) -> callback.onResult(result, points, renraNexResult));
    }

    @Override
    public void loadParts(ViewGroup rootView, RenraNexCloudFunDao.RenraNexResult result) {
        RenraNexCardFactory.applyRenraNexResult(activity, rootView, result);
    }

    /**
     * Asks the server whether today's free refresh is still open and hands the answer on.
     */
    @Override
    public void addLayoutListener(LayoutListener listener) {
        new RenraNexCloudFunDao(activity).canRefreshShop(result -> {
            if (result == null) {
                listener.onStatus(RefreshShopStatus.NO_NETWORK);
                return;
            }
            secondsLeft = result.secondsLeft;
            // Only res 1 opens the refresh; any other code, for example 0, gives NO_REFRESH.
            listener.onStatus(result.res == 1 ? RefreshShopStatus.CAN_REFRESH : RefreshShopStatus.NO_REFRESH);
        });
    }

    @Override
    public String getRemainingText() {
        // Before the first answer secondsLeft is still 0, so the text then formats zero seconds.
        return activity.getString(R.string.shop_next_refresh, ViewHelper.formatSecondsRemaining(secondsLeft, activity.getResources()));
    }

    @Override
    public void refreshShop(RefreshCallback callback) {
        new RenraNexCloudFunDao(activity).claimRefreshShop(result -> callback.onRefreshed(result));
    }

    public enum RefreshShopStatus {
        NO_NETWORK,
        NO_REFRESH,
        CAN_REFRESH
    }

    public interface LayoutListener {
        void onStatus(RefreshShopStatus status);
    }

    public interface PurchaseCallback {
        void onResult(Integer code, int remotePoints, RenraNexCloudFunDao.RenraNexResult remoteData);
    }

    public interface RefreshCallback {
        void onRefreshed(Integer result);
    }
}
