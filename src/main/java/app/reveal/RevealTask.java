package app.reveal;

import android.os.Handler;
import android.os.Looper;

/**
 * A delayed step of a card reveal, posted on the main thread.
 */
public class RevealTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable step;

    public RevealTask(Runnable step, long delayMillis) {
        this.step = step;
        handler.postDelayed(step, delayMillis);
    }

    /**
     * Stops the step if it has not run yet.
     */
    public void cancel() {
        if (step != null) {
            handler.removeCallbacks(step);
        }
    }

    /**
     * Drops the step so the task holds no reference to the screen.
     */
    public void clear() {
        step = null;
    }
}
