/*
 * Reads images for decoding through Glide's header parsers: orientation, image type and the Bitmap
 * itself. One variant reads from a file descriptor and the other from an input stream. Each
 * variant wraps its source in a Glide rewinder and starts every read from the beginning, so
 * orientation, type and decode can be called in any order. close lets the stream variant adjust
 * its buffering without closing the source.
 */
package image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

interface ImageReader {

    int getOrientation() throws IOException;

    Bitmap decode(BitmapFactory.Options options) throws IOException;

    void close();

    ImageHeaderParser.ImageType getImageType() throws IOException;
    final class DescriptorImageReader implements ImageReader{
        private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
        private final List parsers;
        private final com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder;
        DescriptorImageReader(ParcelFileDescriptor parcelFileDescriptor, List parsers, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool){
            // checkNotNull fails at construction on a null pool or parser list, rather than on a
            // later read.
            this.arrayPool = (com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool)com.bumptech.glide.util.Preconditions.checkNotNull(arrayPool);
            this.parsers = (List)com.bumptech.glide.util.Preconditions.checkNotNull(parsers);
            this.rewinder = new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        public int getOrientation() throws IOException {
            // The rewinder itself is passed in, so the utility can rewind the descriptor before
            // each parser tries it.
            return ImageHeaderParserUtils.getOrientation(this.parsers,this.rewinder,this.arrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            // rewindAndGet moves the descriptor back to offset zero, since header parsing has
            // advanced it.
            return BitmapFactory.decodeFileDescriptor(this.rewinder.rewindAndGet().getFileDescriptor(),null,options);
        }

        /**
         * Nothing is released; the descriptor is not closed by this reader.
         */
        @Override
        public void close() {

        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers,this.rewinder, this.arrayPool);
        }
    }
    final class StreamImageReader implements ImageReader{
        private final com.bumptech.glide.load.data.InputStreamRewinder stream;
        private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
        private final List parsers;
        StreamImageReader(InputStream inputStream, List list, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool){
            this.arrayPool = (com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool)com.bumptech.glide.util.Preconditions.checkNotNull(arrayPool);
            this.parsers = (List)com.bumptech.glide.util.Preconditions.checkNotNull(list);
            // The rewinder buffers the stream using arrays from the pool, so it can be reset to
            // the start.
            this.stream = new com.bumptech.glide.load.data.InputStreamRewinder(inputStream, arrayPool);
        }

        @Override
        public int getOrientation() throws IOException {
            // rewindAndGet resets the stream to its mark before each parse or decode.
            return ImageHeaderParserUtils.getOrientation(this.parsers, this.stream.rewindAndGet(), this.arrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            return BitmapFactory.decodeStream(this.stream.rewindAndGet(),null,options);
        }

        @Override
        public void close() {
            // fixMarkLimits is called on the rewinder instead of closing the stream, so the input
            // stream stays with its caller.
            this.stream.fixMarkLimits();
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers, this.stream.rewindAndGet(), this.arrayPool);
        }
    }
}
