/*
 * Forwards a click to onThrottledClick only when enough time has passed since the last click.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements android.view.View.OnClickListener {
    private long lastClickTime;

    public abstract void onThrottledClick(View view);

    // Ignores clicks that come within 600 ms of the previous one.
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastClickTime;
        // Updated even for ignored clicks, so tapping every 500 ms blocks every tap after one that
        // fired; clicks exactly 600 ms apart are ignored too.
        lastClickTime = now;
        if (elapsed <= 600) return;
        onThrottledClick(view);
    }
}
