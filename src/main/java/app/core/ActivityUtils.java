package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.smoqgames.smoqgames26.R;

/**
 * Opens outside apps: the Play Store page of an app, and the game's Instagram page. Each falls
 * back to the browser when the app is not installed.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void openStore(String packageName, Activity activity) {
        openUri(activity, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void rateApp(Activity activity) {
        openStore(activity.getPackageName(), activity);
    }

    public static void openInstagram(Activity activity) {
        String page = activity.getString(R.string.instagram_page);
        openUri(activity, "http://instagram.com/_u/" + page, "https://instagram.com/" + page);
    }

    private static void openUri(Activity activity, String appUri, String webUri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
            } catch (ActivityNotFoundException ignored) {
                // Nothing on the device can open the page.
            }
        }
    }
}
