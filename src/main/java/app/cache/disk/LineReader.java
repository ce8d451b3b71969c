package app.cache.disk;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads lines of text from a stream through a byte buffer.
 * <p/>
 * <p>Lines end with {@code '\n'}. When the whole line is in the buffer, a {@code '\r'} right before
 * the {@code '\n'} is left out of the line.
 */
public final class LineReader implements Closeable {
    public final InputStream source;
    public final Charset charset;

    /**
     * Buffered data is stored in {@code buffer}'s bytes in the range {@code [pos, end)}.
     */
    public byte[] buffer;
    public int pos;
    public int end;

    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(Encodings.LINE_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.source = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Reads the next line of text from this reader. The line terminator is not part of the
     * returned string.
     *
     * @return the next line of text from the reader
     * @throws EOFException if the end of the stream is reached before a line terminator
     * @throws IOException if the reader is closed or the underlying input stream fails
     */
    public final String readLine() throws IOException {
        // Locks on the stream, not on this object, so close and readLine exclude each other.
        synchronized (source) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data:
            if (pos >= end) {
                int read = source.read(buffer, 0, buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                end = read;
            }

            // Try to find LF in the buffered data and return the line if successful:
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int newPos = i + 1;
                    // For bytes "ab\r\n" at pos 0, i is 3 and the line is "ab". pos moves past the
                    // '\n'.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = newPos;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read:
            LineBuffer out = new LineBuffer(this, end - pos + 80);

            // A line that runs past the buffered bytes is copied into out across refills. The
            // 80-byte estimate only sizes out.
            while (true) {
                out.write(buffer, pos, end - pos);
                // If read throws, end stays -1, so pos >= end and the next call refills from the
                // start.
                end = -1;

                // Read more data:
                end = source.read(buffer, 0, buffer.length);
                // Reaching the end of the stream before a '\n' throws, and the partial line held
                // in out is dropped.
                if (end == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                // Try to find LF in the buffered data and return the line if successful:
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        int newPos = i + 1;
                        // i equals pos when the '\n' is the first byte of the refill, so nothing
                        // more is added.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = newPos;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (source) {
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }
}
