/*
 * Stand-in for: the FFT library class fft.FastFourierTransform that VisualizerActivity calls (no registry
 * serves it). Only the members the app calls: the constructor with the sample count and forward(data, offset).
 */
package fft

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * A radix-2 FFT of [n] real samples (n a power of two). [forward] transforms data[offset until offset + n]
 * in place: afterwards each slot k holds the magnitude of frequency bin k.
 */
class FastFourierTransform(private val n: Int) {
    init {
        require(n > 0 && n and (n - 1) == 0) { "n must be a power of two" }
    }

    fun forward(data: DoubleArray, offset: Int) {
        val re = DoubleArray(n) { data[offset + it] }
        val im = DoubleArray(n)
        // bit-reversed order
        var j = 0
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                val t = re[i]; re[i] = re[j]; re[j] = t
            }
        }
        var len = 2
        while (len <= n) {
            val angle = -2 * PI / len
            for (start in 0 until n step len) {
                for (k in 0 until len / 2) {
                    val wr = cos(angle * k)
                    val wi = sin(angle * k)
                    val a = start + k
                    val b = a + len / 2
                    val xr = re[b] * wr - im[b] * wi
                    val xi = re[b] * wi + im[b] * wr
                    re[b] = re[a] - xr
                    im[b] = im[a] - xi
                    re[a] += xr
                    im[a] += xi
                }
            }
            len = len shl 1
        }
        for (k in 0 until n) {
            data[offset + k] = hypot(re[k], im[k])
        }
    }
}
