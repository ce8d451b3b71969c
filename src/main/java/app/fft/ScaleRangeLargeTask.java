/*
 * Fills interleaved complex slots [2*from, 2*to) of dst from real source values starting at
 * src[offset+from]. Each value is multiplied by the Fft's large weight pair, and the imaginary
 * product is negated.
 */
package app.fft;

import pl.edu.icm.jlargearrays.DoubleLargeArray;

public final class ScaleRangeLargeTask implements Runnable {
    public final Fft fft;
    public final long from;
    public final long to;
    public final long offset;
    public final DoubleLargeArray src;
    public final DoubleLargeArray dst;

    public ScaleRangeLargeTask(Fft fft, long from, long to, long offset, DoubleLargeArray dst, DoubleLargeArray src) {
        this.fft = fft;
        this.from = from;
        this.to = to;
        this.offset = offset;
        this.dst = dst;
        this.src = src;
    }

    public final void run() {
        // Multiplies each source value by a weight pair, negating the imaginary part.
        for (long i = this.from; i < this.to; ++i) {
            long cidx = 2 * i;
            long sidx = 2 * i + 1;
            // offset shifts only the read position while the output stays at pair i, e.g. offset 8
            // and i 2 read src[10] and write dst[4] and dst[5].
            long srcIndex = this.offset + i;
            this.dst.setDouble(cidx, this.src.getDouble(srcIndex) * fft.largeWeights.getDouble(cidx));
            this.dst.setDouble(sidx, -this.src.getDouble(srcIndex) * fft.largeWeights.getDouble(sidx));
        }

    }
}
