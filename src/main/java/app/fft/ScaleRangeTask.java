/*
 * Int-indexed counterpart of ScaleRangeLargeTask over plain double arrays: each real src[offset+i]
 * times the conjugate of weight pair i is written to dst[2i] and dst[2i+1].
 */
package app.fft;

public final class ScaleRangeTask implements Runnable {
    public final Fft fft;
    public final int from;
    public final int to;
    public final int offset;
    public final double[] src;
    public final double[] dst;

    public ScaleRangeTask(Fft fft, int from, int to, int offset, double[] dst, double[] src) {
        this.fft = fft;
        this.from = from;
        this.to = to;
        this.offset = offset;
        this.dst = dst;
        this.src = src;
    }

    public final void run() {
        // Multiplies each source value by a weight pair, negating the imaginary part.
        for (int i = this.from; i < this.to; ++i) {
            int cidx = 2 * i;
            int sidx = 2 * i + 1;
            int srcIndex = this.offset + i;
            this.dst[cidx] = this.src[srcIndex] * fft.weights[cidx];
            // Example: a source value of 2 with weights (3, 4) gives the pair (6, -8).
            this.dst[sidx] = -this.src[srcIndex] * fft.weights[sidx];
        }

    }
}
