/*
 * Cuts a banner bitmap into 48 vertical strips and shifts each one by a sine of its x position and
 * of the time since the view was built. An optional badge drawable and an optional fitted text sit
 * at one point that rides the same wave. Setters only store a value and invalidate, and onDraw
 * works out all geometry from the current size. While amplitude and speed are both positive, each
 * draw requests the next frame.
 */
package com.solvenix.smoqgames26.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner bitmap that waves: it is drawn in vertical strips, each shifted by a sine wave that
 * moves with time. A badge drawable and/or a badge text are drawn on top, following the wave at
 * their centre.
 */
public class WavingFlagView extends View {

    private static final int STRIPS = 48;

    private Bitmap banner;
    private Drawable badge;
    private float badgeWidthPercent = 0.5f;
    private float badgeCenterX = 0.5f;
    private float badgeCenterY = 0.5f;

    private String badgeText;
    private float badgeTextWidthPercent = 0.5f;
    private float minTextSize = 10f;
    private float maxTextSize = 100f;
    private float textHeightFraction = 1f;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Pixels, set through setAmplitudeDp (4 dp at density 2.5 is 10 px). At 0 the banner is flat
     * and the redraw loop stops.
     */
    private float amplitudePx;
    private float waves = 1f;
    private float speedHz = 0.5f;
    private final long startTime = System.currentTimeMillis();

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public WavingFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBannerResource(Context context, int resId) {
        banner = BitmapFactory.decodeResource(context.getResources(), resId);
        invalidate();
    }

    public void setBadgeDrawable(Context context, Drawable drawable) {
        badge = drawable;
        invalidate();
    }

    public void setBadgeWidthPercent(float percent) {
        badgeWidthPercent = percent;
        invalidate();
    }

    public void setBadgeCenter(float cx, float cy) {
        badgeCenterX = cx;
        badgeCenterY = cy;
        invalidate();
    }

    public void setBadgeText(String text) {
        badgeText = text;
        invalidate();
    }

    public void setBadgeTextWidthPercent(float percent) {
        badgeTextWidthPercent = percent;
        invalidate();
    }

    public void setBadgeTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * The text size is the largest one, between min and max, that fits the text zone's width and
     * heightFraction of the view's height.
     */
    public void setBadgeTextSizeRange(float min, float max, float heightFraction) {
        minTextSize = min;
        maxTextSize = max;
        textHeightFraction = heightFraction;
        invalidate();
    }

    public void setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setBadgeTextBold(boolean bold) {
        textPaint.setFakeBoldText(bold);
        invalidate();
    }

    public void setAmplitudeDp(float dp) {
        amplitudePx = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setWaves(float waves) {
        this.waves = waves;
        invalidate();
    }

    public void setSpeedHz(float speedHz) {
        this.speedHz = speedHz;
        invalidate();
    }

    private float offsetAt(float x, int width, float seconds) {
        // waves is the number of sine periods across the width, and speedHz is the number of
        // periods passing a point each second. With waves 1, x = width / 4 and 0 seconds, the
        // phase is pi/2 and gives the full amplitude.
        double phase = 2 * Math.PI * (waves * x / width - speedHz * seconds);
        return (float) (amplitudePx * Math.sin(phase));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        // The banner loses the amplitude at top and bottom, so strips moved by up to that much
        // stay in view: amplitude 10 on a 200 px view gives a 180 px banner starting at y = 10.
        int top = (int) amplitudePx;
        int bannerHeight = height - 2 * top;

        if (banner != null) {
            int bw = banner.getWidth();
            int bh = banner.getHeight();
            for (int i = 0; i < STRIPS; i++) {
                int x0 = width * i / STRIPS;
                int x1 = width * (i + 1) / STRIPS;
                // A strip moves by the wave value at its centre: at width 480, strip 0 spans 0 to
                // 10 and samples x = 5. Consecutive strips share an edge, so no gaps open between
                // them.
                int dy = (int) offsetAt((x0 + x1) / 2f, width, seconds);
                src.set(bw * i / STRIPS, 0, bw * (i + 1) / STRIPS, bh);
                dst.set(x0, top + dy, x1, top + dy + bannerHeight);
                canvas.drawBitmap(banner, src, dst, bitmapPaint);
            }
        }

        float cx = width * badgeCenterX;
        // Badge and text share this centre, which takes the wave value at cx.
        float cy = top + bannerHeight * badgeCenterY + offsetAt(cx, width, seconds);

        if (badge != null) {
            int badgeWidth = (int) (width * badgeWidthPercent);
            int intrinsicWidth = badge.getIntrinsicWidth();
            int intrinsicHeight = badge.getIntrinsicHeight();
            // Keeps the drawable's aspect ratio: width 400 at 0.5 gives 200, and a 100 x 50
            // intrinsic size gives height 100. With no intrinsic size the badge is square.
            int badgeHeight = intrinsicWidth > 0 && intrinsicHeight > 0
                    ? badgeWidth * intrinsicHeight / intrinsicWidth : badgeWidth;
            badge.setBounds((int) (cx - badgeWidth / 2f), (int) (cy - badgeHeight / 2f),
                    (int) (cx + badgeWidth / 2f), (int) (cy + badgeHeight / 2f));
            badge.draw(canvas);
        }

        if (badgeText != null && !badgeText.isEmpty()) {
            float zoneWidth = width * badgeTextWidthPercent;
            float maxHeight = bannerHeight * textHeightFraction;
            // Measured at size 100, the text scales linearly: 400 px against a 200 px zone gives
            // 50, which is also capped by maxTextSize and the height share. minTextSize is applied
            // last, so a long text can run past the zone.
            textPaint.setTextSize(100f);
            float measured = textPaint.measureText(badgeText);
            float size = Math.min(maxTextSize, maxHeight);
            if (measured > 0) {
                size = Math.min(size, 100f * zoneWidth / measured);
            }
            textPaint.setTextSize(Math.max(minTextSize, size));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative, so lowering the baseline by minus half of ascent plus descent
            // centres the glyphs on cy.
            canvas.drawText(badgeText, cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
        }

        if (amplitudePx > 0 && speedHz > 0) {
            postInvalidateOnAnimation();
        }
    }
}
