/*
 * Finds an image's type or orientation by asking each parser in a list in turn and returning the
 * first answer that is not the not-found value (UNKNOWN or -1). Three input forms are handled. An
 * InputStream is marked once and reset after every parser. A ByteBuffer is rewound after every
 * parser. A ParcelFileDescriptorRewinder gives each parser its own newly opened buffered stream
 * over the descriptor. The reset, rewind or close-and-rewind runs in a finally block, so the next
 * parser, or the caller, starts from the same position even when a parser returns early or throws.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {

    /**
     * Returns -1 for a null stream or when no parser reports an orientation. Parsers are tried in
     * list order, so an earlier entry's answer wins over a later one's.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Parsers rely on mark and reset. A stream without them is wrapped in a
        // RecyclableBufferedInputStream that takes its buffer from arrayPool; only the local
        // variable is reassigned, not the caller's reference.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The mark is set once before the loop, and every reset returns to it. Reading more than
        // the given limit before a reset can make the mark invalid under the InputStream contract.
        inputStream.mark(5242880);
        for (int i = 0; i < list.size(); i++) {
            try {
                int orientation = list.get(i).getOrientation(inputStream, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Runs whether the parser found a value, found nothing or threw, so the stream is
                // back at the mark on every exit, including the early return.
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Same search as the stream orientation method, but for the image type, with UNKNOWN as the
     * not-found value and no arrayPool passed to the parsers.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        for (int i = 0; i < list.size(); i++) {
            try {
                ImageHeaderParser.ImageType type = list.get(i).getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * No marking is needed here, because ByteBufferUtil.rewind in the finally block restores the
     * buffer for the next parser and for the caller.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                ByteBufferUtil.rewind(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Buffer variant of getOrientation; the buffer is rewound after each parser.
     */
    public static int getOrientation(List<ImageHeaderParser> list, ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                int orientation = list.get(i).getOrientation(byteBuffer, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                ByteBufferUtil.rewind(byteBuffer);
            }
        }
        return -1;
    }

    /**
     * File descriptor variant: each parser reads a fresh stream from the rewound descriptor.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ParcelFileDescriptorRewinder rewinder, ArrayPool arrayPool) throws IOException {
        // An empty parser list returns UNKNOWN without opening any stream on the descriptor.
        for (int i = 0; i < list.size(); i++) {
            InputStream inputStream = null;
            try {
                // Each iteration builds a new FileInputStream and buffer over the descriptor
                // returned by rewindAndGet, so parsers share no buffered state.
                inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                ImageHeaderParser.ImageType type = list.get(i).getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Also runs if building the stream threw; inputStream is then still null, so only
                // the rewind happens.
                closeAndRewind(inputStream, rewinder);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Uses the same per-parser stream scheme as the descriptor getType, returning -1 when no
     * parser gives an orientation.
     */
    public static int getOrientation(List<ImageHeaderParser> list, ParcelFileDescriptorRewinder rewinder, ArrayPool arrayPool) throws IOException {
        for (int i = 0; i < list.size(); i++) {
            InputStream inputStream = null;
            try {
                inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                int orientation = list.get(i).getOrientation(inputStream, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                closeAndRewind(inputStream, rewinder);
            }
        }
        return -1;
    }

    /**
     * Close errors are ignored, but the rewindAndGet call after them is not guarded. An
     * IOException from it propagates out of the caller's finally block.
     */
    private static void closeAndRewind(InputStream inputStream, ParcelFileDescriptorRewinder rewinder) throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            // Closing only frees the buffer.
        }
        rewinder.rewindAndGet();
    }
}
