/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's orientation or type
 * and returns the first answer that is not the "no answer" value (-1 for orientation,
 * ImageType.UNKNOWN for type). The private loops c and g walk the list, and a small reader
 * callback does the read for one parser. The public entry points differ only in how each callback
 * hands a parser its data: a marked stream reset after every parser, a fresh stream opened on the
 * descriptor returned by CollectionCondition.rewind() and rewound afterwards, or a ByteBuffer
 * passed as is. Every parser must start reading from the same position, so each stream-based
 * callback restores its source before the next parser runs.
 */
package com.bumptech.glide.load;

import chat.ChatMessage;

import collection.CollectionCondition;

import image.decode.PlayerRatingUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {
    /**
     * Reads an orientation through one parser; -1 means that parser gave no answer and the next
     * one is tried.
     */
    private interface OrientationReader {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Reads a type through one parser; UNKNOWN means that parser gave no answer and the next one
     * is tried.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Stops at the first value other than -1, so later parsers are never called. An empty list
     * returns -1. An IOException from any parser ends the loop and reaches the caller.
     */
    private static int c(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int apply = orientationReader.a(list.get(i));
            if (apply != -1) {
                return apply;
            }
        }
        return -1;
    }

    /**
     * A null stream returns -1 without calling any parser.
     */
    public static int getOrientation(final List<ImageHeaderParser> list, final InputStream inputStream, final ChatMessage chatMessage) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream inputStream2 = inputStream;
        // A stream that cannot mark is wrapped in PlayerRatingUtil so that the mark and reset
        // calls below work on the wrapper instead.
        if (!inputStream.markSupported()) {
            inputStream2 = new PlayerRatingUtil(inputStream, chatMessage);
        }
        // This is the read limit in bytes for the mark. A parser that reads past it may leave the
        // stream unable to return to the mark, and then the reset below throws.
        inputStream2.mark(5242880);
        // the reader resets this stream to the mark after each parser
        final InputStream markedStream = inputStream2;
        return c(list, new OrientationReader() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, chatMessage);
                } finally {
                    // The reset sits in finally, so it runs even when the parser throws, and the
                    // next parser or the caller reads again from the mark.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * The same first-hit loop as c, with UNKNOWN as both the no-answer value and the result for an
     * empty list.
     */
    private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType a = typeReader.a(list.get(i));
            if (a != ImageHeaderParser.ImageType.UNKNOWN) {
                return a;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Reads the orientation from a file-backed source. For each parser it calls rewind(), opens a
     * new FileInputStream on the returned descriptor, wraps it in PlayerRatingUtil and passes it
     * on, so no parser shares a stream with another.
     */
    public static int b(final List<ImageHeaderParser> list, final CollectionCondition collectionCondition, final ChatMessage chatMessage) throws IOException {
        return c(list, new OrientationReader() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new PlayerRatingUtil(new FileInputStream(collectionCondition.rewind().getFileDescriptor()), chatMessage);
                    return imageHeaderParser.getOrientation(inputStream, chatMessage);
                } finally {
                    // A failure on close is swallowed so it cannot replace the parser's result or
                    // exception. rewind() is called again afterwards, so the next parser and the
                    // caller start from the rewound source.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    collectionCondition.rewind();
                }
            }
        });
    }

    /**
     * A null buffer returns UNKNOWN. Otherwise every parser receives the same buffer object, and
     * nothing here restores its position between parsers.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    /**
     * This is the type counterpart of b. It opens a fresh wrapped stream per parser, closes it
     * quietly and rewinds the source again in finally.
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> list, final CollectionCondition collectionCondition, final ChatMessage chatMessage) throws IOException {
        return g(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new PlayerRatingUtil(new FileInputStream(collectionCondition.rewind().getFileDescriptor()), chatMessage);
                    return imageHeaderParser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    collectionCondition.rewind();
                }
            }
        });
    }

    /**
     * This is the type counterpart of getOrientation: a null stream returns UNKNOWN, and the
     * stream is wrapped only when it cannot mark.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final InputStream inputStream, final ChatMessage chatMessage) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream inputStream2 = inputStream;
        if (!inputStream.markSupported()) {
            inputStream2 = new PlayerRatingUtil(inputStream, chatMessage);
        }
        inputStream2.mark(5242880);
        // the reader resets this stream to the mark after each parser
        final InputStream markedStream = inputStream2;
        return g(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    // Resetting in finally gives every parser the same starting bytes, even after
                    // an earlier parser threw.
                    markedStream.reset();
                }
            }
        });
    }
}
