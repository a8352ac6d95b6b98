/*
 * Timed show-and-hide helpers for Material bottom sheets. showDelayed and its three shortcuts drop
 * the request unless the sheet is hidden, optionally set a text, then post runShow after 500 ms.
 * runShow expands the sheet and, when hideAfter is set, hides it again after delay ms. The
 * optional action runs once the sheet has reached the hidden state, through the self-removing
 * callback that onSettledHidden installs.
 */
package app.core;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BottomSheetHelper {
    /**
     * Runs action once, the next time a state change finds getState() at STATE_HIDDEN; the callback removes itself
     * before running it.
     */
    public static void onSettledHidden(BottomSheetBehavior behavior, Runnable action) {
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {
            }

            @Override
            public void onStateChanged(View view, int newState) {
                if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.removeBottomSheetCallback(this);
                    action.run();
                }
            }
        });
    }

    /**
     * All three shortcuts pass hideAfter as true; they differ only in whether they supply a text
     * or a completion action.
     */
    public static Handler showLater(BottomSheetBehavior behavior, int delay) {
        return showDelayed(behavior, null, null, delay, true, null);
    }

    public static Handler showLaterThen(BottomSheetBehavior behavior, int delay, Runnable action) {
        return showDelayed(behavior, null, null, delay, true, action);
    }

    public static Handler showLaterText(BottomSheetBehavior behavior, String text, TextView textView, int delay) {
        return showDelayed(behavior, text, textView, delay, true, null);
    }

    public static Handler showDelayed(BottomSheetBehavior behavior, String text, TextView textView, int delay, boolean hideAfter, Runnable action) {
        // Returns null and schedules nothing when the sheet is showing or moving, so a second
        // request made while the sheet is visible is dropped.
        if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            return null;
        }
        if (textView != null && text != null) {
            textView.setText(text);
        }
        // The no-argument Handler binds to the calling thread's Looper, so the call must come from
        // a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                BottomSheetHelper.runShow(behavior, delay, hideAfter, action);
            }
        }, 500L);
        return handler;
    }

    public static void runShow(BottomSheetBehavior behavior, int delay, boolean hideAfter, Runnable action) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (hideAfter) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // If something else already hid the sheet during the delay, the action runs at
                    // once, because no further hide transition would fire a callback.
                    if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        if (action != null) {
                            action.run();
                        }
                        return;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    Runnable runnable = action;
                    if (runnable != null) {
                        // The action waits until the hide has settled rather than running during
                        // the animation.
                        onSettledHidden(behavior, runnable);
                    }
                }
            }, delay);
        } else if (action != null) {
            // Without hideAfter the sheet stays expanded, and the action runs only after something
            // else hides it.
            onSettledHidden(behavior, action);
        }
    }
}
