/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's orientation or type, and
 * returns the first answer that isn't the not-found value (-1 or UNKNOWN). Streams that can't mark
 * are wrapped in w_2, then marked once and reset after every parser, so each parser starts from
 * the same position. The ByteBuffer variant passes the buffer to p4.a_2.c after each parser
 * instead. Null input returns the not-found value without consulting any parser.
 */
package com.bumptech.glide.load;

import d4.w_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import x3.b_2;

public final class ImageHeaderParserUtils {
    // Each parser reads from the start, so the stream must stay rewindable for up to 5 MiB.
    private static final int MARK_READ_LIMIT = 5242880;

    public static int getOrientation(b_2 arrayPool, InputStream inputStream, List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            // w_2 draws its buffers from arrayPool and gives the stream mark support, so the mark
            // below can be honoured.
            inputStream = new w_2(inputStream, arrayPool);
        }
        // Each parser reads from the start and the stream is rewound afterwards.
        inputStream.mark(MARK_READ_LIMIT);
        // An empty list, or parsers that all return -1, yields -1. For example, if the parsers
        // answer -1 and then 6, the stream is reset after each one and 6 is returned.
        for (int i = 0; i < list.size(); i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                int result = imageHeaderParser.b(inputStream, arrayPool);
                if (result != -1) {
                    return result;
                }
            } finally {
                // Runs after success and after an exception alike, so the stream is back at the
                // mark for the next parser and for the caller. An exception thrown by a parser
                // still propagates.
                inputStream.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.a(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Applied after every parser, whether it answered, returned UNKNOWN or threw.
                p4.a_2.c(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Same mark and reset sequence as getOrientation, but it stops at the first type other than
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(b_2 arrayPool, InputStream inputStream, List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new w_2(inputStream, arrayPool);
        }
        inputStream.mark(MARK_READ_LIMIT);
        for (int i = 0; i < list.size(); i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                // This stream variant calls the parser's d method, while getOrientation calls b.
                ImageHeaderParser.ImageType type = imageHeaderParser.d(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
