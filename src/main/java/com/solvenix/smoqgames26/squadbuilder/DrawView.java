/*
 * A custom view with two red anti-aliased paints, a plain line paint and a blurred one. On every
 * draw their stroke widths and blur radius are rescaled to the view's width. A list of line
 * entries is stored through setViewLines and read during onDraw.
 */
package com.solvenix.smoqgames26.squadbuilder;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.util.Objects;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;

public class DrawView extends View {
    private List viewLines;
    private Paint linePaint = new Paint();
    private Paint blurPaint = new Paint();

    public void initPaints()
    {
        linePaint.setColor(Color.RED);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(8f);
        blurPaint.setColor(Color.RED);
        blurPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStrokeWidth(8f);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        // Before layout the width is 0. The 8-pixel widths from initPaints stay in place, and no
        // zero-radius blur is built.
        if(width != 0) {
            // For example, a width of 1000 gives line stroke 8, blur stroke 10 and blur radius 11.
            linePaint.setStrokeWidth(width * 0.8f / 100);
            blurPaint.setStrokeWidth(width * 1f / 100);
            blurPaint.setMaskFilter(new BlurMaskFilter(width * 1.1f / 100, BlurMaskFilter.Blur.NORMAL));
        }
        if (viewLines != null) {
            Iterator iterator = viewLines.iterator();
            // any line entry ends drawing with an exception
            if (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                throw null;
            }

        }
    }

    public void setViewLines(List<Object> viewLines) {
        this.viewLines = viewLines;
    }
}
