package app.fft;

import pl.edu.icm.jlargearrays.DoubleLargeArray;

/**
 * Bluestein's DFT of n real samples, for any n, through a power-of-two FFT of size m >= 2n-1:
 * X[k] = conj(w[k]) * sum_j (x[j] conj(w[j])) w[k-j] with the chirp w[j] = exp(i pi j^2 / n).
 * weights holds the chirp (interleaved re, im), kernel the FFT of the chirp laid out for a
 * circular convolution of size m; largeWeights and largeKernel are the same as DoubleLargeArrays
 * for the long-indexed tasks. ScaleRangeTask and ComplexMulTask do the two pointwise steps.
 */
public final class Fft {
    public final int n;
    public final int m;
    public final double[] weights;
    public final double[] kernel;
    public final DoubleLargeArray largeWeights;
    public final DoubleLargeArray largeKernel;

    public Fft(int n) {
        if (n < 1) throw new IllegalArgumentException("n must be positive");
        this.n = n;
        int size = 1;
        while (size < 2 * n - 1) size <<= 1;
        this.m = size;
        weights = new double[2 * n];
        for (int j = 0; j < n; j++) {
            // j*j mod 2n keeps the angle exact for large j
            double angle = Math.PI * ((long) j * j % (2L * n)) / n;
            weights[2 * j] = Math.cos(angle);
            weights[2 * j + 1] = Math.sin(angle);
        }
        kernel = new double[2 * m];
        kernel[0] = weights[0];
        kernel[1] = weights[1];
        for (int j = 1; j < n; j++) {
            kernel[2 * j] = kernel[2 * (m - j)] = weights[2 * j];
            kernel[2 * j + 1] = kernel[2 * (m - j) + 1] = weights[2 * j + 1];
        }
        transform(kernel, false);
        largeWeights = new DoubleLargeArray(weights);
        largeKernel = new DoubleLargeArray(kernel);
    }

    /** The spectrum of a[offset .. offset+n) as n interleaved (re, im) pairs. */
    public double[] forward(double[] a, int offset) {
        double[] work = new double[2 * m];
        new ScaleRangeTask(this, 0, n, offset, work, a).run();
        transform(work, false);
        new ComplexMulTask(this, 0, m, work).run();
        transform(work, true);
        double[] out = new double[2 * n];
        for (int k = 0; k < n; k++) {
            double re = work[2 * k] / m, im = work[2 * k + 1] / m;
            double wr = weights[2 * k], wi = weights[2 * k + 1];
            out[2 * k] = re * wr + im * wi;
            out[2 * k + 1] = im * wr - re * wi;
        }
        return out;
    }

    /** In-place radix-2 FFT of m interleaved complex values (unscaled; inverse uses +i). */
    private void transform(double[] d, boolean inverse) {
        for (int i = 1, j = 0; i < m; i++) {
            int bit = m >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = d[2 * i]; d[2 * i] = d[2 * j]; d[2 * j] = t;
                t = d[2 * i + 1]; d[2 * i + 1] = d[2 * j + 1]; d[2 * j + 1] = t;
            }
        }
        for (int len = 2; len <= m; len <<= 1) {
            double angle = (inverse ? 2 : -2) * Math.PI / len;
            for (int i = 0; i < m; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int p = 2 * (i + k), q = 2 * (i + k + len / 2);
                    double xr = d[q] * wr - d[q + 1] * wi, xi = d[q] * wi + d[q + 1] * wr;
                    d[q] = d[p] - xr; d[q + 1] = d[p + 1] - xi;
                    d[p] += xr; d[p + 1] += xi;
                }
            }
        }
    }
}
