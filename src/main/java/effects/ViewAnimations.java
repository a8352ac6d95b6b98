package effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public abstract class ViewAnimations {

    /**
     * Alpha from the view's current value to 0; the caller sets duration and starts it.
     */
    public static Animator fadeOutView(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
    }
}
