package app.anim;

import android.animation.Animator;

/**
 * Animator listener for callers that only need the start of an animation.
 */
public abstract class AnimatorStartListener implements Animator.AnimatorListener {

    @Override
    public abstract void onAnimationStart(Animator animation);

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
