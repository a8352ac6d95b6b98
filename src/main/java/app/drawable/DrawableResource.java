/*
 * Glide resource around an already decoded Drawable. It can be created only through wrap, which
 * returns null for a null drawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class DrawableResource extends WrappedDrawable {

    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    static Resource wrap(Drawable drawable) {
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    /**
     * Example: a 10 by 20 drawable reports 800; a drawable reporting -1 for one side gives a
     * negative product, which becomes 1.
     */
    @Override
    public int getSize() {
        // 4 байта на пиксель, не меньше 1
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() { }

    @Override
    public Class getResourceClass() {
        return drawable.getClass();
    }
}
