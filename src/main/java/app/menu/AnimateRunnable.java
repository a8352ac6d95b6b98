/*
 * Runs on the main thread once ProgressRunnable posts it: starts the progress ring animation
 * toward the counted value after the delay picked in the constructor, then reports step to the
 * achievement tracker.
 */
package app.menu;

import app.core.AchievementTracker;
import app.ui.Animations;

class AnimateRunnable implements Runnable {
    private final ProgressRunnable parent;
    private final int value;
    private final int step;
    private final int delay;

    AnimateRunnable(ProgressRunnable parent, int value, int step) {
        this.parent = parent;
        this.value = value;
        this.step = step;
        // Small values animate at once, larger ones start after a second
        this.delay = value < 40 ? 0 : 1000;
    }

    @Override
    public void run() {
        Animations.createProgressAnimator(parent.progressBar, value, parent.progressText, this.delay).start();
        new AchievementTracker(parent.fragment.mainActivity).updateProgress(step);
    }
}
