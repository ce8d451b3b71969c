/*
 * Builds the GIF stream step by step. start writes the signature. The first addFrame fixes the
 * picture size and writes the screen descriptor, plus the loop block when a repeat count was set.
 * Each addFrame then writes one frame with a control block, a local colour table and LZW data, and
 * finish writes the trailer. Size, delay and repeat must be set before the first frame. The stream
 * is closed only when start(String) opened it.
 */
package com.tornerex.common.utils.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF (GIF89a): start(stream), set the delay, repeat and size, addFrame for
 * each picture, then finish. Each frame gets its own colour table: the exact colours when a frame
 * has at most 256 of them (pixel art), otherwise colours reduced to 3-3-2 bits of red, green and
 * blue. A fully transparent pixel is written as the frame's transparent colour.
 */
public class AnimatedGifEncoder {
    private int width;
    private int height;
    private boolean sizeSet;
    private int delay;          // frame delay in hundredths of a second
    private int repeat = -1;    // -1: play once, 0: forever, n: n more times
    private int quality = 10;
    private int sample = 10;
    private OutputStream out;
    /**
     * True between a successful start and finish; addFrame and finish do nothing otherwise.
     */
    private boolean started;
    private boolean closeStream;
    /**
     * Stays true until the first frame has written the screen descriptor.
     */
    private boolean firstFrame = true;

    /** The delay between frames, in milliseconds. */
    public void setDelay(int ms) {
        // GIF counts delays in hundredths of a second, so 150 ms becomes 15, and 105 ms rounds to
        // 11, which getDelay reads back as 110.
        delay = Math.round(ms / 10.0f);
    }

    public int getDelay() {
        return delay * 10;
    }

    /** How often the animation plays: 0 forever, -1 once (the default). */
    public void setRepeat(int iter) {
        // A negative count is ignored, and the current value stays.
        if (iter >= 0) {
            repeat = iter;
        }
    }

    public int getRepeat() {
        return repeat;
    }

    /** Colour reduction quality (1 best); kept for callers, frames are reduced by one rule. */
    public void setQuality(int quality) {
        this.quality = Math.max(1, quality);
    }

    public int getQuality() {
        return quality;
    }

    public void setSample(int sample) {
        this.sample = Math.max(1, sample);
    }

    public int getSample() {
        return sample;
    }

    /** The picture size; without it the first frame's size is used. */
    public void setSize(int w, int h) {
        // After the first frame the screen descriptor already holds the size, so later calls
        // change nothing.
        if (started && !firstFrame) {
            return;
        }
        width = Math.max(1, w);
        height = Math.max(1, h);
        sizeSet = true;
    }

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        // This stream belongs to the caller, so finish flushes it without closing it.
        closeStream = false;
        out = os;
        try {
            writeString("GIF89a");
        } catch (IOException e) {
            return false;
        }
        started = true;
        firstFrame = true;
        return true;
    }

    public boolean start(String file) {
        try {
            boolean ok = start(new BufferedOutputStream(new FileOutputStream(file)));
            // start(OutputStream) resets closeStream to false, so it is set afterwards; finish
            // then closes the file this call opened.
            closeStream = ok;
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    /** Adds one frame, drawn at the top left of the picture size. */
    public boolean addFrame(Bitmap image) {
        if (image == null || !started) {
            return false;
        }
        try {
            // Without setSize, the first frame's size becomes the picture size, and later frames
            // are fitted to it.
            if (!sizeSet) {
                setSize(image.getWidth(), image.getHeight());
            }
            int[] pixels = framePixels(image);
            if (firstFrame) {
                writeScreenDescriptor();
                // The loop block goes out only for a repeat of 0 or more, once, before any frame
                // data.
                if (repeat >= 0) {
                    writeNetscapeExtension();
                }
                firstFrame = false;
            }
            writeImage(pixels, width, height, delay);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        boolean ok = true;
        started = false;
        try {
            // With no frame added, a screen descriptor is still written so the trailer follows a
            // complete header.
            if (firstFrame) {
                writeScreenDescriptor();
            }
            out.write(0x3b);
            out.flush();
        } catch (IOException e) {
            ok = false;
        } finally {
            // This runs even when the trailer write failed, so a file opened by start(String) is
            // closed either way.
            if (closeStream) {
                try {
                    out.close();
                } catch (IOException e) {
                    ok = false;
                }
            }
        }
        out = null;
        firstFrame = true;
        return ok;
    }

    private int[] framePixels(Bitmap image) {
        Bitmap frame = image;
        // A frame of another size or pixel format is drawn at the top left of a new ARGB_8888
        // bitmap of the picture size, so a larger frame is cut off.
        if (image.getWidth() != width || image.getHeight() != height
                || image.getConfig() != Bitmap.Config.ARGB_8888) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawBitmap(image, 0, 0, null);
        }
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        out.write(0x00); // no global colour table
        out.write(0);    // background colour index
        out.write(0);    // pixel aspect ratio
    }

    private void writeNetscapeExtension() throws IOException {
        // Application extension: introducer, label, then the 11-byte identifier, then a 3-byte
        // sub-block of id 1 with the little-endian loop count, then a terminator.
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeImage(int[] pixels, int w, int h, int frameDelay) throws IOException {
        // colour table: exact colours, or 3-3-2 reduced ones when there are more than 256
        boolean hasTransparent = false;
        Map<Integer, Integer> index = new HashMap<>();
        boolean exact = true;
        // First pass: pixels with alpha 0 only mark that a transparent slot is needed. Every other
        // pixel counts by its RGB alone, numbered in order of first appearance.
        for (int p : pixels) {
            if ((p >>> 24) == 0) {
                hasTransparent = true;
                continue;
            }
            int rgb = p & 0xffffff;
            if (!index.containsKey(rgb)) {
                // The pass stops once the colours cannot fit: 255 colours once a transparent pixel
                // has been seen, 256 otherwise.
                if (index.size() >= (hasTransparent ? 255 : 256)) {
                    exact = false;
                    break;
                }
                index.put(rgb, index.size());
            }
        }
        // This catches a transparent pixel found only after 256 colours were collected; 257 slots
        // do not fit, so the reduced table is used.
        if (exact && index.size() + (hasTransparent ? 1 : 0) > 256) {
            exact = false;
        }
        int[] table;
        byte[] indexed = new byte[w * h];
        int transparentIndex = -1;
        if (exact) {
            // The table length is the next power of two, at least 2. For example, 5 colours plus
            // transparency make 6 slots, which gives 8 entries; the spare entries stay 0 (black).
            int colours = index.size() + (hasTransparent ? 1 : 0);
            table = new int[tableSize(colours)];
            for (Map.Entry<Integer, Integer> e : index.entrySet()) {
                table[e.getValue()] = e.getKey();
            }
            if (hasTransparent) {
                // The transparent slot comes right after the last real colour, so it never shares
                // an index with one.
                transparentIndex = index.size();
            }
            for (int i = 0; i < indexed.length; i++) {
                int p = pixels[i];
                indexed[i] = (byte) ((p >>> 24) == 0 ? transparentIndex : index.get(p & 0xffffff));
            }
        } else {
            // Fixed 3-3-2 table: index r<<5 | g<<2 | b. For example, r 5, g 3, b 2 gives red
            // 5*255/7 = 182, green 3*255/7 = 109 and blue 2*255/3 = 170.
            table = new int[256];
            for (int i = 0; i < 256; i++) {
                int r = (i >> 5) & 7;
                int g = (i >> 2) & 7;
                int b = i & 3;
                table[i] = ((r * 255 / 7) << 16) | ((g * 255 / 7) << 8) | (b * 255 / 3);
            }
            boolean[] used = new boolean[256];
            for (int i = 0; i < indexed.length; i++) {
                int p = pixels[i];
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                // Each channel is scaled to its nearest level. For example, red 200 gives (1400 +
                // 127) / 255 = 5.
                indexed[i] = (byte) (((r * 7 + 127) / 255) << 5 | ((g * 7 + 127) / 255) << 2 | ((b * 3 + 127) / 255));
                if ((p >>> 24) == 0) {
                    hasTransparent = true;
                } else {
                    used[indexed[i] & 0xff] = true;
                }
            }
            if (hasTransparent) {
                // The first index no visible pixel uses becomes the transparent one. If all 256
                // are used, there is no transparent index and those pixels keep their reduced
                // colour.
                for (int i = 0; i < 256 && transparentIndex < 0; i++) {
                    if (!used[i]) {
                        transparentIndex = i;
                    }
                }
                if (transparentIndex >= 0) {
                    for (int i = 0; i < indexed.length; i++) {
                        if ((pixels[i] >>> 24) == 0) {
                            indexed[i] = (byte) transparentIndex;
                        }
                    }
                }
            }
        }
        // bits is log2 of the table length: 8 entries give 3, and 256 give 8.
        int bits = 1;
        while ((1 << bits) < table.length) {
            bits++;
        }

        // graphic control extension: delay and transparency
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // The 0x01 bit sets the transparent-colour flag on top of the disposal bits.
        out.write(transparentIndex >= 0 ? 0x09 : 0x08); // dispose: restore to background
        writeShort(frameDelay);
        out.write(transparentIndex >= 0 ? transparentIndex : 0);
        out.write(0);

        // image descriptor with a local colour table
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(w);
        writeShort(h);
        // 0x80 marks a local colour table, and the low three bits give its size as 2^(value+1)
        // entries.
        out.write(0x80 | (bits - 1));
        for (int c : table) {
            out.write((c >> 16) & 0xff);
            out.write((c >> 8) & 0xff);
            out.write(c & 0xff);
        }
        // GIF LZW needs a minimum code size of at least 2, so a 2-entry table still codes with 2.
        new LzwWriter(out, Math.max(2, bits)).write(indexed);
    }

    private static int tableSize(int colours) {
        int size = 2;
        // Doubles from 2 up to the first power of two that holds all colours; for example, 6 gives
        // 8.
        while (size < colours) {
            size <<= 1;
        }
        return size;
    }

    private void writeShort(int value) throws IOException {
        // Little-endian 16-bit, as GIF stores all numbers.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    /** GIF's variable-length LZW, written in sub-blocks of at most 255 bytes. */
    private static final class LzwWriter {
        private final OutputStream out;
        private final int minCodeSize;
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bitBuffer;
        private int bitCount;

        LzwWriter(OutputStream out, int minCodeSize) {
            this.out = out;
            this.minCodeSize = minCodeSize;
        }

        void write(byte[] data) throws IOException {
            // The clear and end codes come right after the colour indices (4 and 5 for a minimum
            // of 2), and codes start one bit wider than the minimum.
            out.write(minCodeSize);
            int clear = 1 << minCodeSize;
            int end = clear + 1;
            int codeSize = minCodeSize + 1;
            int next = end + 1;
            Map<Long, Integer> table = new HashMap<>();
            emit(clear, codeSize);
            // The code of the longest string matched so far, or -1 before the first byte.
            int prefix = -1;
            for (byte value : data) {
                int k = value & 0xff;
                if (prefix < 0) {
                    prefix = k;
                    continue;
                }
                // An entry is keyed by its prefix code and the next byte; the prefix stays below
                // 4096, so shifting it by 8 leaves room for the byte.
                long key = ((long) prefix << 8) | k;
                Integer code = table.get(key);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                // Trace for 0,0,0 with a minimum of 2. The second 0 misses, so code 0 is sent and
                // (0,0) becomes code 6. The third 0 extends to 6, and the end sends 6 and then 5.
                emit(prefix, codeSize);
                if (next < 4096) {
                    table.put(key, next++);
                    // The width grows by one bit once the next free code exceeds 2^width, up to 12
                    // bits. With width 3, assigning code 8 makes next 9 and the width 4.
                    if (next > (1 << codeSize) && codeSize < 12) {
                        codeSize++;
                    }
                } else {
                    // When all 4096 codes are taken, a clear code resets the table and the width.
                    emit(clear, codeSize);
                    table.clear();
                    codeSize = minCodeSize + 1;
                    next = end + 1;
                }
                prefix = k;
            }
            // Empty data leaves prefix at -1, so only the clear and end codes are written.
            if (prefix >= 0) {
                emit(prefix, codeSize);
            }
            emit(end, codeSize);
            // Leftover bits are padded with zeros into one last byte.
            if (bitCount > 0) {
                addByte(bitBuffer & 0xff);
            }
            flushBlock();
            // A zero-length block ends the image data.
            out.write(0);
        }

        private void emit(int code, int size) throws IOException {
            // Codes pack from the lowest bit up. bitCount stays below 8 between calls and codes
            // have at most 12 bits, so the int buffer holds them.
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                addByte(bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void addByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            // A full sub-block is written at once, because a sub-block length must fit in one
            // byte.
            if (blockLength == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
