package com.solvenix.smoqgames26.app;

import android.view.View;

/**
 * Slides a view in from the top edge and out again. The states are those of a bottom sheet:
 * STATE_EXPANDED shows the view, STATE_HIDDEN moves it above the screen.
 */
public class TopSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;
    private static final int SLIDE_DURATION = 300;

    private final View sheet;
    private int state = STATE_HIDDEN;

    private TopSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    public static TopSheetBehavior from(View sheet) {
        return new TopSheetBehavior(sheet);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (state == STATE_HIDDEN) {
            if (sheet.getHeight() == 0) {
                // Not laid out yet: keep it out of sight until its height is known.
                sheet.setVisibility(View.INVISIBLE);
                return;
            }
            sheet.animate().translationY(-sheet.getHeight()).setDuration(SLIDE_DURATION)
                    .withEndAction(() -> sheet.setVisibility(View.INVISIBLE)).start();
        } else {
            sheet.setVisibility(View.VISIBLE);
            if (sheet.getTranslationY() == 0 && sheet.getHeight() > 0) {
                sheet.setTranslationY(-sheet.getHeight());
            }
            sheet.animate().translationY(0).setDuration(SLIDE_DURATION).withEndAction(null).start();
        }
    }
}
