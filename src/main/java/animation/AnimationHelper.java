package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Animations of the duel screen's cards, played inside the given root view.
 */
public class AnimationHelper {
    private final FragmentActivity activity;
    private final ViewGroup root;

    private AnimationHelper(FragmentActivity activity, ViewGroup root) {
        this.activity = activity;
        this.root = root;
    }

    public static AnimationHelper create(FragmentActivity activity, ViewGroup root) {
        return new AnimationHelper(activity, root);
    }

    /**
     * Shrinks and fades the view out over 300 ms; the listener runs when it has ended.
     */
    public void animateOut(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f),
                ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 0.8f),
                ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 0.8f));
        set.setDuration(300);
        set.addListener(listener);
        set.start();
    }
}
