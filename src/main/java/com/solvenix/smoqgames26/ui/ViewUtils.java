/*
 * Adds a press effect to views by installing a touch listener that scales the view down on touch
 * and back to full size on release or cancel. Every public helper below calls prepareButton and
 * returns the same view, so calls can be chained while the view is being set up.
 */
package com.solvenix.smoqgames26.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives menu buttons a press effect: the view shrinks a little while touched and springs back on
 * release. The touch is not consumed, so click listeners still fire. Each helper returns the view.
 */
public final class ViewUtils {
    /**
     * Scale applied on both axes while pressed; 0.95 shrinks a 200-pixel-wide button to 190
     * pixels.
     */
    private static final float PRESSED_SCALE = 0.95f;
    /**
     * Duration of each scale animation in milliseconds, as ViewPropertyAnimator takes it.
     */
    private static final int PRESS_DURATION = 80;

    private ViewUtils() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static View prepareButton(View view) {
        // setOnTouchListener replaces any touch listener the view already had, so calling this
        // after setting another touch listener drops that one.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips the pointer index bits, so the cases match even while
                // more than one finger is on the screen.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // animate() starts from the current scale, so a press during a running
                        // release animation shrinks the view from wherever it is.
                        v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESS_DURATION).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    // A cancelled gesture, such as one taken over by a scrolling parent, must
                    // restore the scale as well, or the view stays shrunk.
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION).start();
                        break;
                    default:
                        break;
                }
                // Returning false lets the view's own touch handling run, so click listeners still
                // fire; the later up or cancel arrives here only if that handling claims the
                // gesture, as a clickable view does.
                return false;
            }
        });
        return view;
    }

    /**
     * Each helper below only forwards to prepareButton, so all of them behave the same.
     */
    public static View addTouchEffect(View view) {
        return prepareButton(view);
    }

    public static View asButton(View view) {
        return prepareButton(view);
    }

    public static View asClickable(View view) {
        return prepareButton(view);
    }

    public static View clickable(View view) {
        return prepareButton(view);
    }

    public static View clickableView(View view) {
        return prepareButton(view);
    }

    public static View clickTarget(View view) {
        return prepareButton(view);
    }

    public static View findClickable(View view) {
        return prepareButton(view);
    }

    public static View getClickableView(View view) {
        return prepareButton(view);
    }

    public static View makeClickable(View view) {
        return prepareButton(view);
    }

    public static View requireView(View view) {
        return prepareButton(view);
    }

    public static View setupClickable(View view) {
        return prepareButton(view);
    }

    public static View withClickAnimation(View view) {
        return prepareButton(view);
    }

    public static View wrap(View view) {
        return prepareButton(view);
    }

}
