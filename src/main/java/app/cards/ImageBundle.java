/*
 * Groups two bitmaps, a title and a count as public fields.
 */
package app.cards;

import android.graphics.Bitmap;

public class ImageBundle {
    public Bitmap background, icon;
    public String title;
    public int count;
}
