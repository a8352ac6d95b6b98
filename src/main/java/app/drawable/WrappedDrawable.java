/*
 * Base Glide Resource that holds one non-null Drawable. get hands out a new Drawable from the
 * ConstantState when there is one, so each caller gets its own object. Drawables without a
 * ConstantState are returned as the same shared instance. initialize prepares a bitmap-backed
 * drawable's bitmap for drawing ahead of first use.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class WrappedDrawable implements Resource, Initializable {

    protected final Drawable drawable;

    public WrappedDrawable(Drawable drawable) {
        // checkNotNull throws on null, which is why DrawableResource.wrap filters null before it
        // constructs an instance.
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public void initialize() {
        // только для drawable, у которых есть Bitmap
        Bitmap bitmap = null;
        // For a GIF, only the first frame's bitmap is prepared.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GifDrawable) {
            bitmap = ((GifDrawable) drawable).getFirstFrame();
        } else {
            return;
        }
        bitmap.prepareToDraw();
    }
}
