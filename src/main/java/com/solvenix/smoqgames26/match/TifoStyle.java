package com.solvenix.smoqgames26.match;

import android.app.Activity;
import android.widget.ImageView;

/**
 * One selectable tifo: the image shown in the stands.
 */
public class TifoStyle {
    int drawableId;

    public TifoStyle(int drawableId) {
        this.drawableId = drawableId;
    }

    public void draw(Activity activity, ImageView imageView) {
        imageView.setImageResource(drawableId);
    }
}
