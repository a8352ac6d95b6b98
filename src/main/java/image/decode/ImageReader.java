package image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Common surface for reading image orientation, type and pixels, whether the source is a file
 * descriptor or an input stream.
 */
interface ImageReader {

    int getOrientation() throws IOException;

    Bitmap decode(BitmapFactory.Options options);

    void close();

    ImageHeaderParser.ImageType getImageType() throws IOException;
    /**
     * Reads from a ParcelFileDescriptor. close() does nothing here, so the descriptor is still
     * open after this reader is done.
     */
    final class DescriptorImageReader implements ImageReader{
        private final o2.b_2 arrayPool;
        private final List parsers;
        private final l2.m_2 rewinder;
        DescriptorImageReader(ParcelFileDescriptor parcelFileDescriptor, List parsers, o2.b_2 arrayPool){
            this.arrayPool = (o2.b_2)h3.j_2.d(arrayPool);
            this.parsers = (List)h3.j_2.d(parsers);
            this.rewinder = new l2.m_2(parcelFileDescriptor);
        }

        @Override
        public int getOrientation() throws IOException {
            return ImageHeaderParserUtils.getOrientation(this.parsers,this.rewinder,this.arrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) {
            // Decodes straight from the file descriptor obtained through the rewinder, with no
            // pooled buffer passed in.
            return BitmapFactory.decodeFileDescriptor(this.rewinder.a().getFileDescriptor(),null,options);
        }

        @Override
        public void close() {

        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers,this.rewinder, this.arrayPool);
        }
    }
    /**
     * Wraps the InputStream together with the array pool. The one wrapper serves header parsing
     * and decoding alike, so both read from the same stream.
     */
    final class StreamImageReader implements ImageReader{
        private final l2.k_2 stream;
        private final o2.b_2 arrayPool;
        private final List parsers;
        StreamImageReader(InputStream inputStream, List list, o2.b_2 arrayPool){
            this.arrayPool = (o2.b_2)h3.j_2.d(arrayPool);
            this.parsers = (List)h3.j_2.d(list);
            this.stream = new l2.k_2(inputStream, arrayPool);
        }

        @Override
        public int getOrientation() throws IOException {
            return ImageHeaderParserUtils.getOrientation(this.parsers, this.stream.a(), this.arrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) {
            return BitmapFactory.decodeStream(this.stream.a(),null,options);
        }

        @Override
        public void close() {
            this.stream.c();
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers, this.stream.a(), this.arrayPool);
        }
    }
}
