/*
 * Wraps a non-null byte array as a Glide Resource sized by the array length; recycle releases
 * nothing.
 */
package app.bytes;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayHolder implements Resource {
    private final byte[] bytes;

    public ByteArrayHolder(final byte[] bytes) {
        // A null array fails here at construction, not later in get or getSize.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public Class getResourceClass() {
        return byte[].class;
    }
}
