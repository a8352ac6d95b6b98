package app.bytes;

import h3.ByteUtils;

import n2.BytesSource;

public class ByteArrayHolder implements BytesSource {
    private final byte[] bytes;

    public ByteArrayHolder(final byte[] bytes) {
        this.bytes = ByteUtils.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        // Returns the held array itself, so caller changes show in later calls.
        return bytes;
    }

    /**
     * Nothing to free here.
     */
    @Override
    public void release() {
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public Class getValueClass() {
        return byte[].class;
    }
}
