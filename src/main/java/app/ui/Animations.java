package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.AnimatorEndListener;

/**
 * Ready-made animators for the screens. None of them is started here unless the name says so
 * (popIn); callers combine and start them.
 */
public final class Animations {
    private static final int SHORT_DURATION = 300;
    private static final int STAR_POINTS = 20;

    private Animations() {
    }

    public static Animator fadeIn(View view, int duration) {
        view.setVisibility(View.VISIBLE);
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration);
    }

    /**
     * A fade-in that also grows the view slightly into place.
     */
    public static AnimatorSet fadeIn(int duration, View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f));
        set.setDuration(duration);
        return set;
    }

    public static Animator fadeInView(View view, int duration) {
        return fadeIn(view, duration);
    }

    public static Animator fadeOut(View view) {
        return fadeOut(view, SHORT_DURATION);
    }

    public static Animator fadeOut(View view, int duration) {
        return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(duration);
    }

    public static Animator fadeOut(View view, int duration, AnimatorEndListener listener) {
        Animator animator = fadeOut(view, duration);
        animator.addListener(listener);
        return animator;
    }

    public static Animator fadeOutView(View view) {
        return fadeOut(view);
    }

    public static Animator fadeOutView(View view, int duration) {
        return fadeOut(view, duration);
    }

    public static ObjectAnimator scale(View view, float from, float to, int duration) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", from, to),
                PropertyValuesHolder.ofFloat("scaleY", from, to)).setDuration(duration);
    }

    /**
     * Turns the view from one angle to another; the angles are in radians.
     */
    public static Animator tilt(View view, float from, float to, int duration) {
        return ObjectAnimator.ofFloat(view, "rotation", (float) Math.toDegrees(from), (float) Math.toDegrees(to)).setDuration(duration);
    }

    public static Animator translate(View view, int duration, int fromX, int toX) {
        return translateX(view, duration, fromX, toX);
    }

    public static Animator translateX(View view, int duration, int fromX, int toX) {
        return ObjectAnimator.ofFloat(view, "translationX", fromX, toX).setDuration(duration);
    }

    /**
     * Counts the text up from 0 to value.
     */
    public static Animator countUp(int value, TextView text, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> text.setText(String.valueOf(a.getAnimatedValue())));
        return animator;
    }

    /**
     * Counts the text up from 0:00 to the given number of seconds, shown as minutes:seconds.
     */
    public static Animator countTime(int seconds, TextView text, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, seconds);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            int s = (int) a.getAnimatedValue();
            text.setText(String.format("%d:%02d", s / 60, s % 60));
        });
        return animator;
    }

    /**
     * Fills the bar from 0 to value while the text counts along.
     */
    public static Animator animateProgress(ProgressBar bar, int value, TextView text, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            int v = (int) a.getAnimatedValue();
            bar.setProgress(v);
            text.setText(String.valueOf(v));
        });
        return animator;
    }

    public static Animator fillProgress(ProgressBar bar, int value, TextView text, int duration) {
        return animateProgress(bar, value, text, duration);
    }

    /**
     * Fills the bar over one second, starting after the given delay; the text shows the filled
     * share of the bar in percent.
     */
    public static Animator createProgressAnimator(ProgressBar bar, int value, TextView text, int delay) {
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(1000);
        animator.setStartDelay(delay);
        animator.addUpdateListener(a -> {
            int v = (int) a.getAnimatedValue();
            bar.setProgress(v);
            text.setText(v * 100 / Math.max(1, bar.getMax()) + "%");
        });
        return animator;
    }

    /**
     * Lights the five stars up to the rating, one star per 20 points: a partly reached star is
     * shown partly transparent.
     */
    public static Animator fillStars(int rating, int duration, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        final ImageView[] stars = {star1, star2, star3, star4, star5};
        ValueAnimator animator = ValueAnimator.ofInt(0, rating);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            int v = (int) a.getAnimatedValue();
            for (int i = 0; i < stars.length; i++) {
                float fill = (v - i * STAR_POINTS) / (float) STAR_POINTS;
                stars[i].setAlpha(Math.max(0.2f, Math.min(1f, fill)));
            }
        });
        return animator;
    }

    public static Animator ratingStars(int rating, int duration, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        return fillStars(rating, duration, star1, star2, star3, star4, star5);
    }

    /**
     * One beat: the view grows and shrinks back.
     */
    public static Animator pulse(View view, int duration) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f)).setDuration(duration);
    }

    /**
     * Grows the button a little; callers set the repeat.
     */
    public static ObjectAnimator createPulseAnimator(Button button, int duration) {
        return ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f)).setDuration(duration);
    }

    /**
     * Fades the view in after the delay, then pulses the target.
     */
    public static Animator pulseView(int delay, View view, int duration, View target) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(fadeIn(view, duration), pulse(target, duration));
        set.setStartDelay(delay);
        return set;
    }

    /**
     * A flash of light: the view fades in and out again.
     */
    public static Animator shine(View view, int duration) {
        view.setVisibility(View.VISIBLE);
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f).setDuration(duration);
    }

    /**
     * Brings the view in at once with a small overshoot and starts it.
     */
    public static void popIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f, 1f)).setDuration(SHORT_DURATION);
        animator.start();
    }

    /**
     * Changes nothing for the given time: a pause inside a sequence.
     */
    public static Animator waitFor(View view, int duration) {
        return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), view.getAlpha()).setDuration(duration);
    }

    /**
     * A right answer: the view swells once.
     */
    public static Animator correct(View view) {
        return pulse(view, 2 * SHORT_DURATION);
    }

    /**
     * A wrong answer: the view shakes sideways.
     */
    public static Animator wrong(View view) {
        return ObjectAnimator.ofFloat(view, "translationX", 0f, -20f, 20f, -20f, 20f, 0f).setDuration(2 * SHORT_DURATION);
    }

    /**
     * The slot shrinks to nothing and comes back; the listener runs at the end.
     */
    public static Animator createSlotAnimator(View slot, int duration, AnimatorEndListener listener) {
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(slot,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f)).setDuration(duration);
        animator.addListener(listener);
        return animator;
    }

    /**
     * The shield drops in from above after the delay.
     */
    public static Animator createShieldAnimator(int duration, ImageView shield, int delay) {
        shield.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(shield, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(shield, "translationY", -shield.getHeight(), 0f),
                ObjectAnimator.ofFloat(shield, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(shield, "scaleY", 0.5f, 1f));
        set.setDuration(duration);
        set.setStartDelay(delay);
        return set;
    }

    public static Animator createTextAnimator(int duration, TextView text) {
        return fadeIn(duration, text);
    }

    /**
     * A repeating grow-and-shrink for the selected slot.
     */
    public static Animation createSelectionAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
