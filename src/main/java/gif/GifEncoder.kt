package gif

import com.tornerex.common.utils.gif.gifencoder.ImageOptions
import java.io.OutputStream

/** How long one GIF frame shows (setDelay(duration, unit)): the shared layer's ImageOptions. */
typealias FrameDelay = ImageOptions

/**
 * GIF encoder under the one-segment name its callers import: streams width x height frames to out
 * (looping forever) through the shared layer's gifencoder.GifEncoder. addImage and addFrame both
 * add one frame of ARGB pixels ([width] a row); finishEncoding writes the trailer.
 */
class GifEncoder(out: OutputStream, width: Int, height: Int) {
    private val encoder = com.tornerex.common.utils.gif.gifencoder.GifEncoder(out, width, height, 0)

    fun addImage(rgbData: IntArray, width: Int, delay: FrameDelay): GifEncoder {
        encoder.addImage(rgbData, width, delay)
        return this
    }

    fun addFrame(rgbData: IntArray, width: Int, delay: FrameDelay): GifEncoder = addImage(rgbData, width, delay)

    fun finishEncoding() {
        encoder.finishEncoding()
    }
}
