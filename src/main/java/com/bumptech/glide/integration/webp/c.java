/*
 * Reads bytes, unsigned bytes and big-endian 16-bit values from a ByteBuffer, skips ahead in it,
 * and can rewind it to position 0 and hand it back. Every read except f() advances the buffer's
 * position, so calls consume data in order. Field a picks how a() gets its two bytes: variant 0
 * goes through e(), which yields -1 at the end, while any other variant goes through
 * readUnsignedByte(), which throws. The (ByteBuffer, int) constructor sets big-endian order on the
 * caller's own buffer; the single-argument one leaves the order as it was.
 */
package com.bumptech.glide.integration.webp;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import imageheader.ByteReader;

public final class c implements d_2, ByteReader, DataRewinder {
    // Behaviour variant; 0 builds shorts from e(), any other value from readUnsignedByte().
    public final int a;
    public final ByteBuffer b;

    public c(ByteBuffer byteBuffer) {
        this.a = 4;
        this.b = byteBuffer;
    }

    @Override // com.bumptech.glide.integration.webp.d_2
    public int e() {
        ByteBuffer byteBuffer = this.b;
        if (byteBuffer.remaining() < 1) {
            return -1;
        }
        // get() returns a signed byte, so values above 127 come back negative here; a() masks them
        // back to 0–255.
        return byteBuffer.get();
    }

    public short f(int index) {
        ByteBuffer byteBuffer = this.b;
        // Reads at an absolute index without moving the position, and gives -1 when remaining()
        // minus index is under 2; for example, remaining 10 with index 9 gives -1.
        return (byteBuffer.remaining() - index >= 2 ? 1 : 0) != 0 ? byteBuffer.getShort(index) : (short) -1;
    }

    @Override // com.bumptech.glide.load.data.DataRewinder
    public void cleanup() {
    }

    @Override // com.bumptech.glide.load.data.DataRewinder
    public Object rewindAndGet() {
        ByteBuffer byteBuffer = this.b;
        // Only the position resets; the limit set at construction stays, so a rewound
        // byte[]-backed buffer still stops at that limit.
        byteBuffer.position(0);
        return byteBuffer;
    }

    @Override // imageheader.ByteReader
    public short readUnsignedByte() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        ByteBuffer byteBuffer = this.b;
        if (byteBuffer.remaining() < 1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        // Masking turns a signed byte such as -1 into 255.
        return (short) (byteBuffer.get() & 255);
    }

    @Override // imageheader.ByteReader
    public int read(byte[] bytes, int length) {
        ByteBuffer byteBuffer = this.b;
        int min = Math.min(length, byteBuffer.remaining());
        // A request of length 0 also returns -1 here.
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(bytes, 0, min);
        return min;
    }

    @Override // com.bumptech.glide.integration.webp.d_2
    public long skip(long count) {
        int skipped;
        int variant = this.a;
        ByteBuffer byteBuffer = this.b;
        switch (variant) {
            case 0:
                // Clamped to what is left: with 5 bytes remaining, a count of 8 moves 5 bytes and
                // returns 5.
                skipped = (int) Math.min(byteBuffer.remaining(), count);
                byteBuffer.position(byteBuffer.position() + skipped);
                return skipped;
            default:
                skipped = (int) Math.min(byteBuffer.remaining(), count);
                byteBuffer.position(byteBuffer.position() + skipped);
                return skipped;
        }
    }

    public c(byte[] bytes, int limit) {
        this.a = 3;
        // ByteBuffer.wrap shares the array rather than copying it, and the limit hides any bytes
        // at or past limit.
        this.b = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    @Override // com.bumptech.glide.integration.webp.d_2
    public int a() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        int high;
        int low;
        switch (this.a) {
            case 0:
                // At the end, e() returns -1, which masks to 0xFF00 and 0xFF, so an empty buffer
                // yields 65535; bytes 0x12, 0x34 give 0x1234.
                high = e() << 8 & 65280;
                low = e() & 255;
                break;
            default:
                high = readUnsignedByte() << 8;
                low = readUnsignedByte();
                break;
        }
        return high | low;
    }

    public c(ByteBuffer byteBuffer, int variant) {
        this.a = variant;
        this.b = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }
}
