package utils;

import android.content.res.Resources;

public abstract class ChartUtils {

    /**
     * Converts a dp value to pixels with the screen density.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
