/*
 * Reveals a bitmap through a mask of diagonal bands that widen from their centres as the animation
 * fraction rises. Callers set the bitmap, then call setStarted(true) and setAnimatedFraction with
 * values from 0 to 100 for each frame. Those two setters do not invalidate, so the caller must
 * request redraws. Before start, or at exactly 100, the bitmap is drawn whole; otherwise each draw
 * builds a band mask and keeps only the bitmap pixels under it.
 */
package com.solvenix.smoqgames26.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FlagAnimationView extends View {

    /**
     * Six bands, each 45 percent of the view height, laid one after another along the diagonal,
     * 270 percent in total.
     */
    private static final int[] SEGMENT_SIZES =   { 45,45,45,45,45,45};
    /**
     * Per-band start delay, in the same doubled-fraction units used below; all zero, so every band
     * opens in step.
     */
    private static final int[] SEGMENT_OFFSETS = { 0, 0, 0, 0  ,0  ,0  };
    private static final int SEGMENT_COUNT = SEGMENT_SIZES.length;

    private Bitmap bitmap;
    private int animatedFraction = 0;
    private boolean started = false;

    private final Paint bitmapPaint = new Paint();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlagAnimationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        this.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int width = this.getWidth();
        final int height = this.getHeight();

        if (this.bitmap == null || width == 0 || height == 0) {
            return;
        }

        final Rect destination = new Rect(0, 0, width, height);
        if (!started || animatedFraction == 100) {
            canvas.drawBitmap(this.bitmap, null, destination, bitmapPaint);
            return;
        }

        // Band sizes and positions are percentages of the height; e.g. a 200 px tall view gives 2
        // px per percent and 90 px for a full band.
        final float onePercent = height / 100f;

        final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas maskCanvas = new Canvas(mask);

        for (int i = 0; i < SEGMENT_COUNT; i++) {
            final int offset = SEGMENT_OFFSETS[i];
            int animatedSegmentFraction;
            // Doubling the fraction makes bands finish halfway through: with offset 0, fraction 30
            // opens a band to 60 percent, and any fraction above 50 clamps to 100.
            if (this.animatedFraction * 2 < offset ) {
                animatedSegmentFraction = 0;
            } else if (this.animatedFraction * 2 > offset + 100 ) {
                animatedSegmentFraction = 100;
            } else {
                animatedSegmentFraction = this.animatedFraction * 2 - offset;
            }
            // Current band thickness; e.g. height 200 and fraction 20 give ceil(45 * 2 * 40 / 100)
            // = 36 px.
            final int segmentSize = (int) Math.ceil(SEGMENT_SIZES[i] * onePercent * animatedSegmentFraction / 100f);
            // The band starts at the sum of the earlier bands plus half its unopened part, so it
            // grows evenly from its centre; for band 1 in that example, ceil(90 + (90 - 36) / 2) =
            // 117.
            final int defaultTopOffset = (int) Math.ceil(this.sumSegmentSizes(i) * onePercent + (SEGMENT_SIZES[i] * onePercent - SEGMENT_SIZES[i] * onePercent * animatedSegmentFraction / 100f) / 2);

            drawSegment(maskCanvas, segmentSize, defaultTopOffset, this.maskPaint);
        }

        final Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas targetCanvas = new Canvas(targetBitmap);
        final Paint targetPaint = new Paint();
        // DST_IN keeps the bitmap only where the mask is opaque, so everything outside the bands
        // becomes transparent.
        targetPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        targetCanvas.drawBitmap(this.bitmap, null, destination, this.bitmapPaint);
        targetCanvas.drawBitmap(mask, 0, 0, targetPaint);
        canvas.drawBitmap(targetBitmap, 0, 0, new Paint());
    }

    /**
     * Sum of the percent sizes of the bands before lastSegmentId, which is where that band's slot
     * begins; 0 for the first band.
     */
    private int sumSegmentSizes(final int lastSegmentId) {
        int result = 0;
        for (int i=0; i<lastSegmentId; i++) {
            result += SEGMENT_SIZES[i];
        }
        return result;
    }

    /**
     * Fills the strip between the lines x + y = top and x + y = top + size, a diagonal band from
     * the left edge to the top edge; the parts outside the canvas are clipped.
     */
    private void drawSegment(final Canvas canvas, final int segmentSize, final int defaultTopOffset, final Paint paint) {
        final Path path = new Path();
        path.moveTo(0, defaultTopOffset);
        path.lineTo(defaultTopOffset, 0);
        path.lineTo(defaultTopOffset + segmentSize, 0);
        path.lineTo(0, defaultTopOffset + segmentSize);
        path.lineTo(0, defaultTopOffset);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setAnimatedFraction(final int animatedFraction) {
        this.animatedFraction = animatedFraction;
    }

    public void setStarted(final boolean started) {
        this.started = started;
    }
}
