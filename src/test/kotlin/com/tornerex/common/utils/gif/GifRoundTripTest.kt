/*
 * Encodes bitmaps as GIF and decodes them again. The first test saves two 16x8 frames of two
 * colours each through GifEncoderUtils.saveGif. It reads the file with the GifDecoder from
 * com.tornerex.diantu.utils.gif and expects exact pixels, frame count and delay. The second test
 * encodes a 64x64 gradient with AnimatedGifEncoder and decodes it with this package's GifDecoder,
 * allowing a small colour error after palette reduction.
 */
package com.tornerex.common.utils.gif

import android.graphics.Bitmap
import android.graphics.Color
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GifRoundTripTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun frame(w: Int, h: Int, colour: (Int, Int) -> Int): Bitmap {
        // Pixels are in row-major order, so index it maps to x = it % w and y = it / w. For w =
        // 16, index 37 is x = 5, y = 2.
        val pixels = IntArray(w * h) { colour(it % w, it / w) }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun pixelFramesSavedAsGifReadBackExactly() {
        // Each frame uses only two colours, so it fits a GIF palette and every pixel can come back
        // exactly.
        val red = frame(16, 8) { x, _ -> if (x < 8) Color.RED else Color.BLUE }
        val green = frame(16, 8) { _, y -> if (y < 4) Color.GREEN else Color.WHITE }
        val file = folder.newFile("anim.gif").path

        com.tornerex.diantu.utils.gif.GifEncoderUtils.saveGif(file, 120, 16, 8, listOf(red, green))

        val decoder = com.tornerex.diantu.utils.gif.GifDecoder()
        // The test expects status 0 from read on a file written by saveGif.
        assertEquals(0, decoder.read(FileInputStream(file)))
        assertEquals(2, decoder.frameCount)
        assertEquals(120, decoder.getDelay(0))
        assertEquals(120, decoder.duration)
        assertEquals(Color.RED, decoder.getFrame(0).getPixel(3, 5))
        assertEquals(Color.BLUE, decoder.getFrame(0).getPixel(12, 5))
        assertEquals(Color.GREEN, decoder.getFrame(1).getPixel(12, 1))
        assertEquals(Color.WHITE, decoder.getFrame(1).getPixel(0, 7))
    }

    @Test
    fun moreThan256ColoursAreReducedCloseToTheOriginal() {
        // x * 4 and y * 4 each run from 0 to 252 in steps of 4, giving 4096 distinct colours. That
        // is more than a GIF palette's 256, so the encoder has to reduce them.
        val gradient = frame(64, 64) { x, y -> Color.rgb(x * 4, y * 4, 128) }
        val bytes = ByteArrayOutputStream()
        val encoder = AnimatedGifEncoder()
        encoder.start(bytes)
        // A repeat of 0 asks for endless looping, which the decoder reports as loopCount 0.
        encoder.repeat = 0
        encoder.delay = 50
        assertTrue(encoder.addFrame(gradient))
        assertTrue(encoder.finish())

        val decoder = GifDecoder()
        decoder.read(ByteArrayInputStream(bytes.toByteArray()))
        // The source colour at (40, 20) is rgb(160, 80, 128). The checks below allow red and green
        // to drift by up to 20 each.
        val back = decoder.getFrame(0).getPixel(40, 20)
        assertTrue(Math.abs(Color.red(back) - 160) <= 20)
        assertTrue(Math.abs(Color.green(back) - 80) <= 20)
        assertEquals(0, decoder.loopCount)
    }
}
