/*
 * Holds one pitch look (a grass entry, a tifo index, and line, goal and flag colours) and paints
 * it onto the stadium views. applyColors tints the line, goal and four flag images, draws the
 * chosen tifo, then draws the grass through drawGrassPattern. That method either shows the grass
 * drawable as-is or uses it to mask a base field bitmap.
 */
package com.solvenix.smoqgames26.match;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smoqgames.smoqgames26.R;

public class PitchStyle {
    GrassEntry style;

    int lineColor;
    int goalColor;

    int flagColor;

    int tifoIndex;

    /**
     * When the entry has lines, this builds a new bitmap the size of R.drawable.field2, draws
     * field2 stretched across it, then draws the entry's drawable unscaled at the origin with the
     * mask paint. Otherwise the entry's drawable is set on the view directly.
     */
    public static void drawGrassPattern(Activity activity, ImageView imageView, GrassEntry style) {
        if (style.hasLines) {
            Paint paint = new Paint();

            Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.field2);
            Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), style.drawableId);
            int bitmapWidth = bitmap1.getWidth();
            int bitmapHeight = bitmap1.getHeight();

            // ARGB_8888 keeps an alpha channel, which the DST_IN step needs in order to cut pixels
            // away.
            Bitmap baseBmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);


            Canvas canvas = new Canvas(baseBmp);

            Rect r = new Rect(0, 0, bitmapWidth, bitmapHeight);

            // keeps the field only where the pattern bitmap is opaque
            Paint pMask = new Paint();
            pMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            canvas.drawBitmap(bitmap1, null, r, paint);
            // The order matters: the field must already be on the canvas, because DST_IN keeps
            // destination pixels weighted by the source's alpha.
            canvas.drawBitmap(bitmap2, 0, 0, pMask);

            imageView.setImageBitmap(baseBmp);
        } else {
            imageView.setImageResource(style.drawableId);
        }
    }

    public void applyColors(Activity activity, ViewGroup pitch, ImageView tifoImage) {
        pitch.<ImageView>findViewById(R.id.lines).setColorFilter(lineColor);
        pitch.<ImageView>findViewById(R.id.goals).setColorFilter(goalColor);
        // Each flag container holds a child with id flag, so the same tint reaches all four.
        pitch.findViewById(R.id.flag1).<ImageView>findViewById(R.id.flag).setColorFilter(flagColor);
        pitch.findViewById(R.id.flag2).<ImageView>findViewById(R.id.flag).setColorFilter(flagColor);
        pitch.findViewById(R.id.flag3).<ImageView>findViewById(R.id.flag).setColorFilter(flagColor);
        pitch.findViewById(R.id.flag4).<ImageView>findViewById(R.id.flag).setColorFilter(flagColor);
        // tifoIndex indexes TifoCatalog.instance.entries directly, so it must lie within the
        // catalog's size.
        TifoStyle tifoStyle = TifoCatalog.instance.entries.get(tifoIndex);
        tifoStyle.draw(activity, tifoImage);
        // The grass view is looked up inside the pitch. StadiumFragment's small preview draws into
        // a separate grass_pattern view.
        drawGrassPattern(activity, pitch.findViewById(R.id.grass), style);
    }

    public PitchStyle(GrassEntry style, int tifoIndex, int lineColor, int goalColor, int flagColor) {
        this.style = style;
        this.lineColor = lineColor;
        this.goalColor = goalColor;
        this.flagColor = flagColor;
        this.tifoIndex = tifoIndex;
    }
}
