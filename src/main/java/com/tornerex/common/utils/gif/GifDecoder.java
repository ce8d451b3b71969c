/*
 * Decodes a complete GIF held in memory into ready-to-show frames. read drains the stream into
 * data, then decode walks the blocks with the shared cursor pos, using u8 and u16. Control values
 * from a graphic control block wait for the next image block. Each image is LZW-decoded into
 * palette indices by lzwDecode and painted onto one persistent ARGB canvas by drawFrame. The
 * canvas is then saved as that frame's Bitmap, and its delay goes into a parallel list. The
 * disposal step then prepares the canvas for the following image; after read, the getters serve
 * only the stored frames, delays, size and loop count.
 */
package com.tornerex.common.utils.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GIF into its frames: read(stream), then getFrameCount(), getFrame(n) (each a full
 * picture, earlier frames composed under it as the GIF's disposal rules say) and getDelay(n) in
 * milliseconds.
 */
public class GifDecoder {
    /**
     * Status codes that read returns and that getStatus keeps afterwards.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * frames and delays are filled together in decode, so index n of each list describes the same
     * frame.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private int status = STATUS_OK;
    private int width;
    private int height;
    /**
     * Stays 1 unless an application block in the stream supplies a 16-bit loop count.
     */
    private int loopCount = 1;

    /**
     * data and pos are the whole file and the read cursor that every parsing helper advances; data
     * is set only while read runs.
     */
    private byte[] data;
    private int pos;

    /** Reads the whole GIF; returns STATUS_OK, or an error status (frames read so far stay). */
    public int read(InputStream is) {
        // Clearing first means that after a failure the lists hold only frames from this stream.
        frames.clear();
        delays.clear();
        if (is == null) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            int n;
            // The whole stream is buffered in 16 KiB chunks, because decode needs random access by
            // index.
            while ((n = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            is.close();
            data = buffer.toByteArray();
            pos = 0;
            status = decode() ? STATUS_OK : STATUS_FORMAT_ERROR;
        } catch (IOException | RuntimeException e) {
            status = STATUS_FORMAT_ERROR;
        }
        // The raw bytes are released on every path, so only the decoded bitmaps stay held.
        data = null;
        return status;
    }

    public int getStatus() {
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n) : null;
    }

    /** The delay after frame n, in milliseconds (-1 for no such frame). */
    public int getDelay(int n) {
        return n >= 0 && n < delays.size() ? delays.get(n) : -1;
    }

    /** The delay after the first frame, in milliseconds. */
    public int getDelay() {
        return getDelay(0);
    }

    /** One frame's time: the mean frame delay, in milliseconds (its callers set it as every frame's time). */
    public int getDuration() {
        // Integer mean with truncation: delays 100, 100 and 150 sum to 350, and 350 / 3 gives 116;
        // with no frames the result is 0 and there is no division.
        int total = 0;
        for (int d : delays) {
            total += d;
        }
        return delays.isEmpty() ? 0 : total / delays.size();
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private int u8() {
        // Masking turns the signed byte into 0..255, so 0xff reads as 255 rather than -1.
        return data[pos++] & 0xff;
    }

    private int u16() {
        // Little-endian: the bytes 0x2c, 0x01 give 0x012c = 300.
        return u8() | (u8() << 8);
    }

    private boolean decode() {
        // 13 bytes is the smallest input that holds the 6-byte signature and version plus the
        // 7-byte screen descriptor; only the first three signature bytes are checked.
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return false;
        }
        pos = 6;
        width = u16();
        height = u16();
        // In this flags byte, the top bit says a global colour table follows, and the low three
        // bits give its size.
        int packed = u8();
        int background = u8();
        u8(); // aspect ratio
        int[] globalTable = null;
        if ((packed & 0x80) != 0) {
            // 2 << n is 2^(n+1) entries, so n = 0 gives 2 colours and n = 7 gives 256.
            globalTable = colourTable(2 << (packed & 7));
        }
        int[] canvas = new int[width * height];
        // These hold the last graphic control block's values until the next image uses them;
        // afterwards they are reset to the defaults.
        int[] previous = null;
        int delay = 0;
        int transparent = -1;
        int dispose = 0;
        while (pos < data.length) {
            int code = u8();
            if (code == 0x3b) {
                break;
            } else if (code == 0x21) {
                int label = u8();
                // Disposal is taken from bits 2–4. The delay is stored in hundredths of a second,
                // so a stored 5 becomes 50 ms. The transparent index counts only when flag bit 0
                // is set.
                if (label == 0xf9) {
                    u8(); // block size
                    int flags = u8();
                    dispose = (flags >> 2) & 7;
                    delay = u16() * 10;
                    int t = u8();
                    transparent = (flags & 1) != 0 ? t : -1;
                    u8(); // terminator
                } else if (label == 0xff) {
                    int size = u8();
                    // The identifier is cut to 11 bytes, but pos moves past the full declared
                    // size.
                    String app = new String(data, pos, Math.min(size, 11));
                    pos += size;
                    if (app.startsWith("NETSCAPE")) {
                        // In the first sub-block, one byte is skipped before the 16-bit loop
                        // count. pos then jumps the rest, so that skipBlocks starts on a size
                        // byte.
                        int blockSize = u8();
                        if (blockSize >= 3) {
                            u8();
                            loopCount = u16();
                            pos += blockSize - 3;
                        } else {
                            pos += blockSize;
                        }
                    }
                    skipBlocks();
                } else {
                    skipBlocks();
                }
            } else if (code == 0x2c) {
                // The image rectangle is in canvas pixels, and each value is an unsigned 16-bit
                // number, so it can never be negative.
                int ix = u16();
                int iy = u16();
                int iw = u16();
                int ih = u16();
                int flags = u8();
                int[] table = globalTable;
                if ((flags & 0x80) != 0) {
                    // A local table replaces the global one for this image only.
                    table = colourTable(2 << (flags & 7));
                }
                // An image with no colour table at all ends decoding as a format error, while
                // earlier frames stay in the list.
                if (table == null) {
                    return false;
                }
                boolean interlaced = (flags & 0x40) != 0;
                // The result always has iw * ih entries; where the compressed data runs short, the
                // rest are left at index 0.
                byte[] indices = lzwDecode(iw * ih);
                // The snapshot is taken before drawing, so disposal 3 can bring back the canvas
                // exactly as it was before this image.
                if (dispose == 3) {
                    previous = canvas.clone();
                }
                drawFrame(canvas, indices, table, ix, iy, iw, ih, interlaced, transparent);
                // Each frame gets a bitmap of the whole canvas as it stands now, so drawing later
                // images does not change earlier frames.
                frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
                delays.add(delay);
                if (dispose == 2) {
                    // The fill is transparent 0 when this image had a transparent index, when
                    // there is no global table, or when the background index falls outside the
                    // table; otherwise it is the background colour. Only the image's rectangle,
                    // clipped to the canvas, is cleared.
                    int fill = transparent >= 0 || globalTable == null || background >= globalTable.length
                            ? 0 : globalTable[background];
                    for (int y = iy; y < Math.min(height, iy + ih); y++) {
                        for (int x = ix; x < Math.min(width, ix + iw); x++) {
                            canvas[y * width + x] = fill;
                        }
                    }
                } else if (dispose == 3 && previous != null) {
                    canvas = previous;
                }
                // Resetting the values makes an image without its own control block show with no
                // delay, no transparency and no disposal.
                delay = 0;
                transparent = -1;
                dispose = 0;
            } else {
                // An unknown block byte stops parsing; decode succeeds if at least one frame was
                // read.
                break;
            }
        }
        return !frames.isEmpty();
    }

    private int[] colourTable(int size) {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            // Each entry is three bytes, R, G, B, made opaque: 0x12, 0x34, 0x56 becomes
            // 0xFF123456.
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    /**
     * Sub-blocks are a length byte followed by that many bytes; a zero length ends the chain and
     * is consumed.
     */
    private void skipBlocks() {
        int size;
        while ((size = u8()) > 0) {
            pos += size;
        }
    }

    private void drawFrame(int[] canvas, byte[] indices, int[] table, int ix, int iy, int iw, int ih,
                           boolean interlaced, int transparent) {
        // Interlaced data stores rows in four passes: 0, 8, 16…; 4, 12…; 2, 6…; and 1, 3…. Pass 0
        // starts at row 0 with step 8.
        int pass = 0;
        int step = 8;
        int row = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlaced) {
                // This is a while loop because a short image can skip whole passes. For example,
                // with ih = 3: row 0, then row 8 and the pass-1 row 4 are out of range, giving row
                // 2, then row 1.
                while (row >= ih) {
                    pass++;
                    switch (pass) {
                        case 1: row = 4; step = 8; break;
                        case 2: row = 2; step = 4; break;
                        default: row = 1; step = 2; break;
                    }
                }
                line = row;
                row += step;
            }
            // Data row i is painted at image line `line`, and the index into indices stays i * iw.
            int y = iy + line;
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw; x++) {
                int cx = ix + x;
                if (cx >= width) {
                    break;
                }
                int index = indices[i * iw + x] & 0xff;
                // Transparent or out-of-table indices leave the canvas pixel as it is, so earlier
                // frames show through.
                if (index == transparent || index >= table.length) {
                    continue;
                }
                canvas[y * width + cx] = table[index];
            }
        }
    }

    /**
     * Reads variable-width codes, least significant bit first, from the sub-blocks, and expands
     * them through a dictionary of at most 4096 codes into palette indices.
     */
    private byte[] lzwDecode(int pixelCount) {
        int minCodeSize = u8();
        byte[] out = new byte[pixelCount];
        // With minCodeSize 2, clear is 4, end is 5, the first free code is 6, and codes start 3
        // bits wide.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int codeSize = minCodeSize + 1;
        int available = clear + 2;
        // A code's string is prefix's string followed by suffix; codes below clear are single
        // bytes.
        int[] prefix = new int[4096];
        byte[] suffix = new byte[4096];
        // The stack holds one code's string in reverse; 4097 leaves room for the longest chain
        // plus the extra first byte.
        byte[] stack = new byte[4097];
        for (int c = 0; c < clear; c++) {
            suffix[c] = (byte) c;
        }
        // old == -1 means no code has been read since the start or the last clear.
        int old = -1;
        int first = 0;
        int written = 0;
        int bits = 0;
        int bitCount = 0;
        int blockLeft = 0;
        boolean done = false;
        while (!done && written < pixelCount) {
            while (bitCount < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = u8();
                    if (blockLeft == 0) {
                        done = true;
                        break;
                    }
                }
                bits |= u8() << bitCount;
                bitCount += 8;
                blockLeft--;
            }
            if (done) {
                break;
            }
            // With codeSize 3 and bits 0b101110, the code is 0b110 = 6 and bits becomes 0b101.
            int code = bits & ((1 << codeSize) - 1);
            bits >>>= codeSize;
            bitCount -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            // The first code after a clear is a plain literal and adds no dictionary entry.
            if (old == -1) {
                out[written++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int in = code;
            int top = 0;
            // This code is not yet in the dictionary. Its string is old's string followed by old's
            // first byte, which is pushed first and emitted last.
            if (code >= available) {
                stack[top++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            // Each new entry is old's string plus this string's first byte. Once 4096 entries
            // exist, no more are added. When the next free code reaches 2^codeSize, the width
            // grows, up to 12: at codeSize 3, reaching 8 makes it 4.
            if (available < 4096) {
                prefix[available] = old;
                suffix[available] = (byte) first;
                available++;
                if (available == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            // The raw code read is kept, not the rewritten one, because the next entry builds on
            // it.
            old = in;
            // Popping reverses the string into output order; anything beyond pixelCount is
            // dropped.
            while (top > 0 && written < pixelCount) {
                out[written++] = stack[--top];
            }
        }
        // skip what is left of this image's data
        if (!done) {
            if (blockLeft > 0) {
                pos += blockLeft;
            }
            skipBlocks();
        }
        return out;
    }
}
