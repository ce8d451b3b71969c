package com.tornerex.common.utils.gif.gifencoder

import android.graphics.Bitmap
import com.tornerex.common.utils.gif.AnimatedGifEncoder
import java.io.OutputStream

/**
 * Streams a GIF of width by height to out: addImage for each frame (ARGB pixels, [width] a row),
 * then finishEncoding. loopCount 0 plays forever.
 */
class GifEncoder(out: OutputStream, private val width: Int, private val height: Int, loopCount: Int) {
    private val encoder = AnimatedGifEncoder()

    init {
        encoder.setSize(width, height)
        encoder.setRepeat(loopCount)
        encoder.start(out)
    }

    fun addImage(rgbData: IntArray, width: Int, options: ImageOptions): GifEncoder {
        val height = rgbData.size / width
        encoder.setDelay(options.delayMillis.toInt())
        encoder.addFrame(Bitmap.createBitmap(rgbData, width, height, Bitmap.Config.ARGB_8888))
        return this
    }

    fun finishEncoding() {
        encoder.finish()
    }
}
