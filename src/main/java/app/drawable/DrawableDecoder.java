package app.drawable;

import android.graphics.drawable.Drawable;

import k2.Options;
import k2.ResourceDecoder;

import n2.BytesSource;

/**
 * Accepts every source; a source that is not a Drawable fails the cast with ClassCastException.
 */
public class DrawableDecoder implements ResourceDecoder {

    public boolean handlesDrawable(Drawable source, Options options) {
        return true;
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handlesDrawable((Drawable) source, options);
    }

    /**
     * Width, height and options are ignored; a null source yields null.
     */
    public BytesSource decodeDrawable(Drawable source, int width, int height, Options options) {
        return DrawableResource.wrap(source);
    }

    @Override
    public BytesSource decode(Object source, int width, int height, Options options) {
        return decodeDrawable((Drawable) source, width, height, options);
    }
}
