package app.fft

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bluestein's transform of a length that is no power of two equals the plain DFT. */
@RunWith(RobolectricTestRunner::class)
class FftTest {
    @Test
    fun sixSamplesGiveTheirDiscreteFourierTransform() {
        val x = doubleArrayOf(0.0, 1.0, -2.0, 3.5, 0.25, -1.0, 9.0)
        val n = 6
        val expected = DoubleArray(2 * n)
        for (k in 0 until n) for (j in 0 until n) {
            val a = -2 * Math.PI * j * k / n
            expected[2 * k] += x[j + 1] * Math.cos(a)
            expected[2 * k + 1] += x[j + 1] * Math.sin(a)
        }
        assertArrayEquals(expected, Fft(n).forward(x, 1), 1e-9)
    }
}
