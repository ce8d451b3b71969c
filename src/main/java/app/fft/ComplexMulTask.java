/*
 * Multiplies a slice of interleaved complex values in place by the complex kernel held in the Fft.
 * Tasks given disjoint index ranges write disjoint elements.
 */
package app.fft;

public final class ComplexMulTask implements Runnable {
    public final Fft fft;
    public final int from;
    public final int to;
    public final double[] data;

    public ComplexMulTask(Fft fft, int from, int to, double[] data) {
        this.fft = fft;
        this.from = from;
        this.to = to;
        this.data = data;
    }

    public final void run() {
        // In-place complex multiplication of data by the kernel.
        for (int i = this.from; i < this.to; ++i) {
            // Complex number i sits at data[2i] (real) and data[2i+1] (imaginary); from and to
            // count complex numbers, so data needs at least 2*to elements.
            int idx1 = 2 * i, idx2 = 2 * i + 1;
            double re1 = this.data[idx1];
            double im2 = fft.kernel[idx2];
            double im1 = this.data[idx2];
            double re2 = fft.kernel[idx1];
            // Applies (a+bi)(c+di) = (ac-bd) + (ad+bc)i with both parts read before either is
            // written, e.g. (1+2i)(3+4i) gives -5+10i.
            this.data[idx1] = re1 * re2 - im1 * im2;
            this.data[idx2] = im1 * re2 + re1 * im2;
        }

    }
}
