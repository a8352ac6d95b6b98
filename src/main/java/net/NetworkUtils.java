package net;

import android.app.Activity;

import app.market.MarketActions;

/**
 * Whether the device has a connected network.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Activity activity) {
        return MarketActions.isOnline(activity);
    }

    public static boolean isOnline(Activity activity) {
        return MarketActions.isOnline(activity);
    }
}
