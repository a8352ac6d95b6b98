/*
 * Glide ResourceDecoder that accepts every source and passes it through. decode wraps the Drawable
 * in a DrawableResource without resizing it, ignoring the requested width and height, and a null
 * source yields a null resource.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder {

    public boolean handlesDrawable(Drawable source, Options options) {
        return true;
    }

    @Override
    public boolean handles(Object source, Options options) {
        // A source that is not a Drawable makes this cast throw ClassCastException.
        return handlesDrawable((Drawable) source, options);
    }

    public Resource decodeDrawable(Drawable source, int width, int height, Options options) {
        return DrawableResource.wrap(source);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return decodeDrawable((Drawable) source, width, height, options);
    }
}
