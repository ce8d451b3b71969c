/*
 * Reads the same byte and 16-bit value shapes as the ByteBuffer reader, but from an InputStream
 * that cannot be rewound, so each call consumes stream data for good. Variant a decides
 * end-of-stream handling in a(): variant 0 masks raw read() results, and any other value throws
 * through readUnsignedByte(). read() keeps pulling until the request is filled or the stream ends.
 * skip() falls back to single-byte reads when InputStream.skip makes no progress.
 */
package com.bumptech.glide.integration.webp;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import java.io.IOException;
import java.io.InputStream;

import imageheader.ByteReader;

public final class e_2 implements d_2, ByteReader {
    // Behaviour variant; 0 builds shorts from raw stream reads, any other value from readUnsignedByte().
    public final int a;
    public final InputStream b;

    public e_2(InputStream inputStream, int variant) {
        this.a = variant;
        this.b = inputStream;
    }

    @Override // imageheader.ByteReader
    public short readUnsignedByte() throws IOException {
        int read = this.b.read();
        if (read != -1) {
            // InputStream.read already returns 0–255 for a byte, so no mask is needed.
            return (short) read;
        }
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    @Override // imageheader.ByteReader
    public int read(byte[] bytes, int length) throws IOException {
        int lastRead = 0;
        int total = 0;
        while (total < length && (lastRead = this.b.read(bytes, total, length - total)) != -1) {
            total += lastRead;
        }
        // Throws only when the stream ended before any byte arrived. A short read returns its
        // count, and length 0 returns 0 because lastRead stays 0. Chunks of 4 then 6 for length 10
        // return 10.
        if (total != 0 || lastRead != -1) {
            return total;
        }
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    @Override // com.bumptech.glide.integration.webp.d_2
    public int e() throws IOException {
        return this.b.read();
    }

    @Override // com.bumptech.glide.integration.webp.d_2
    public int a() throws IOException {
        int high;
        int low;
        switch (this.a) {
            case 0:
                // At end of stream read() gives -1, so both halves mask to 0xFF and the result is
                // 65535; bytes 0x01, 0x02 give 258.
                high = this.b.read() << 8 & 65280;
                low = this.b.read() & 255;
                break;
            default:
                high = readUnsignedByte() << 8;
                low = readUnsignedByte();
                break;
        }
        return high | low;
    }

    @Override // com.bumptech.glide.integration.webp.d_2
    public long skip(long count) throws IOException {
        long step;
        int variant = this.a;
        InputStream inputStream = this.b;
        switch (variant) {
            case 0:
                if (count >= 0) {
                    long remaining = count;
                    while (remaining > 0) {
                        long skipped = inputStream.skip(remaining);
                        // skip() may return 0 before the end, so reading one byte tells a stall
                        // from end of stream; for example, count 10 with a stalled skip followed
                        // by one successful read leaves 9 to go.
                        if (skipped <= 0) {
                            if (inputStream.read() == -1) {
                                break;
                            }
                            step = 1;
                        } else {
                            step = skipped;
                        }
                        remaining -= step;
                    }
                    // Returns the bytes actually passed, fewer than count only if the stream
                    // ended; a negative count returns 0 without touching the stream.
                    return count - remaining;
                }
                return 0L;
            default:
                if (count >= 0) {
                    long remaining = count;
                    while (remaining > 0) {
                        long skipped = inputStream.skip(remaining);
                        if (skipped <= 0) {
                            if (inputStream.read() == -1) {
                                break;
                            }
                            skipped = 1;
                        }
                        remaining -= skipped;
                    }
                    return count - remaining;
                }
                return 0L;
        }
    }
}
