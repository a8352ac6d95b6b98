package com.solvenix.smoqgames26.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a message in a top sheet for a while and hides it again.
 */
public final class TopSheetHelper {
    private TopSheetHelper() {
    }

    /**
     * Fills the sheet (title, description, image), slides it in, and hides it after duration ms,
     * then runs onHidden. A tap on the sheet runs onTap (when given) and hides it at once.
     */
    public static void show(TopSheetBehavior sheet, String title, TextView descText, ImageView image, int imageRes,
                            String description, TextView titleText, View root, Runnable onTap, int duration,
                            Runnable onHidden) {
        titleText.setText(title);
        descText.setText(description);
        image.setImageResource(imageRes);

        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] hidden = {false};
        Runnable hide = () -> {
            if (!hidden[0]) {
                hidden[0] = true;
                root.setOnClickListener(null);
                sheet.setState(TopSheetBehavior.STATE_HIDDEN);
                if (onHidden != null) {
                    onHidden.run();
                }
            }
        };
        root.setOnClickListener(v -> {
            handler.removeCallbacks(hide);
            if (onTap != null) {
                onTap.run();
            }
            hide.run();
        });
        sheet.setState(TopSheetBehavior.STATE_EXPANDED);
        handler.postDelayed(hide, duration);
    }
}
