package packs;

import android.content.Context;

/**
 * Spacing sizes for lists and grids, in pixels for the device's screen density.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * Pixels per dp, rounded, at least 1.
     */
    public static int getDensity(Context context) {
        return Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getBaseSpacing(Context context) {
        return dp(context, 2);
    }

    public static int getCardSpacing(Context context) {
        return dp(context, 4);
    }

    public static int getSpacing(Context context) {
        return dp(context, 8);
    }

    public static int getItemSpacing(Context context) {
        return dp(context, 8);
    }

    /**
     * 9 dp: twice this is the 18 dp gap of the pack lists.
     */
    public static int getSpacingPx(Context context) {
        return dp(context, 9);
    }
}
