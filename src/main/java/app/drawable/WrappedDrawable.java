package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import h3.ByteUtils;

import n2.BytesSource;
import n2.ResourceGetter;

import y2.AnimatedDrawable;

/**
 * Holds one non-null drawable and hands out copies of it.
 */
public abstract class WrappedDrawable implements BytesSource, ResourceGetter {

    protected final Drawable drawable;

    public WrappedDrawable(Drawable drawable) {
        this.drawable = (Drawable) ByteUtils.checkNotNull(drawable);
    }

    @Override
    public final Drawable get() {
        // Without a constant state the same instance is returned, so callers share it.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public void prepareBitmap() {
        // только для drawable, у которых есть Bitmap
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof AnimatedDrawable) {
            bitmap = ((AnimatedDrawable) drawable).getFirstFrame();
        } else {
            // Other drawable types have no bitmap to prepare.
            return;
        }
        bitmap.prepareToDraw();
    }
}
