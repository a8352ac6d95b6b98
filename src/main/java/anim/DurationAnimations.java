package anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public abstract class DurationAnimations {

    /**
     * Sets the duration in milliseconds and returns the same animator.
     */
    public static Animator withDuration(int durationMs, ObjectAnimator animator) {
        animator.setDuration(durationMs);
        return animator;
    }
}
