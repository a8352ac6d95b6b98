/*
 * A View that layers particle drawing on top of its normal drawing while active. When disabled, or
 * when state is -1 or 2, it draws only the plain view. In state 1 each draw counts a frame and
 * posts another invalidate, so redraws continue for as long as that state holds.
 */
package com.solvenix.smoqgames26.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import java.util.Objects;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ExplodeView16 extends View {
    private Bitmap buffer;
    private Canvas bufferCanvas;
    int frameCount = 0;
    int frameHeight;
    int frameWidth;
    private int durationMs = 1500;

    private int state = -1;
    private boolean disabled = false;
    private ArrayList particles;

    public ExplodeView16(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplodeView16(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        // State starts at -1, so the plain path is taken until state changes.
        if (this.disabled || this.state == -1 || this.state == 2) {
            super.draw(canvas);
            return;
        }

        super.draw(canvas);
        if (this.particles.size() > 0) {
            this.buffer = Bitmap.createBitmap(this.frameWidth, this.frameHeight, Bitmap.Config.ARGB_8888);
            this.bufferCanvas = new Canvas(this.buffer);
            Objects.requireNonNull(this.particles.get(0));
            throw null;
        }

        // Each pass bumps frameCount and posts another invalidate, which schedules the next frame.
        if (this.state == 1) {
            long ms = SystemClock.uptimeMillis();
            this.frameCount++;
            postInvalidate();
        }
    }

    public void setDisabled(boolean disabled2) {
        this.disabled = disabled2;
        // Redraws so the new flag takes effect at once.
        postInvalidate();
    }
}
