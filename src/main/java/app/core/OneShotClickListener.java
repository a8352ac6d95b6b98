/*
 * Passes only the first click on to onSafeClick and ignores later clicks until reset() re-arms the
 * listener.
 */
package app.core;

import android.view.View;

public abstract class OneShotClickListener implements android.view.View.OnClickListener {
    private boolean enabled = true;

    public void reset() {
        enabled = true;
    }

    public void onClick(View view) {
        if (enabled) {
            // Cleared before onSafeClick runs, so a click that arrives during that call is also
            // ignored.
            enabled = false;
            onSafeClick(view);
        }
    }

    public abstract void onSafeClick(View view);
}
