package app.screenshot;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoqgames26.R;

/**
 * Places the banner ad in the top or the bottom ad container of the main view, after the
 * banner position setting has changed, and hides the other container.
 */
public final class ScreenshotHelper {
    private ScreenshotHelper() {
    }

    public static void capture(Activity activity, ViewGroup mainView, View bannerAd, boolean directionUp) {
        if (bannerAd == null) {
            return;
        }
        ViewGroup target = mainView.findViewById(directionUp ? R.id.ad_view_container_up : R.id.ad_view_container_down);
        ViewGroup other = mainView.findViewById(directionUp ? R.id.ad_view_container_down : R.id.ad_view_container_up);
        ViewGroup parent = (ViewGroup) bannerAd.getParent();
        if (parent != target) {
            if (parent != null) {
                parent.removeView(bannerAd);
                // The banner's container was sized to the banner, so the new one takes that size.
                target.setLayoutParams(parent.getLayoutParams());
            }
            target.addView(bannerAd);
        }
        target.setVisibility(View.VISIBLE);
        other.setVisibility(View.GONE);
    }
}
