package com.android.ddat.device.export.utils

import android.graphics.Bitmap
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.tornerex.common.utils.gif.GifEncoderUtils
import java.io.File

/**
 * GIF helpers of the V2 device module, for DeviceGroupDetailViewModel.
 */
object GifUtils {
    /**
     * Cuts every frame of the GIF at [gifPath] into [count] side-by-side strips of equal width and
     * saves strip i of all frames as "<name>_<i>.gif" beside it, so a left/right device group shows
     * one picture across its screens. Gives the paths in order from the left; an unreadable GIF or a
     * count below 1 gives an empty list.
     */
    fun splitGif(gifPath: String, count: Int): List<String> {
        val file = File(gifPath)
        if (count < 1 || !file.exists()) {
            return emptyList()
        }
        val decoder = StandardGifDecoder(GifBitmapProvider(BitmapPoolAdapter()))
        decoder.read(file.readBytes())
        if (decoder.status != GifDecoder.STATUS_OK || decoder.frameCount == 0) {
            return emptyList()
        }
        val stripWidth = decoder.width / count
        val strips = List(count) { mutableListOf<Bitmap>() }
        var delay = 100
        for (frame in 0 until decoder.frameCount) {
            decoder.advance()
            delay = decoder.nextDelay.takeIf { it > 0 } ?: delay
            val bitmap = decoder.nextFrame ?: continue
            for (i in 0 until count) {
                strips[i].add(Bitmap.createBitmap(bitmap, i * stripWidth, 0, stripWidth, decoder.height))
            }
        }
        val base = gifPath.removeSuffix(".gif")
        return strips.mapIndexed { i, frames ->
            val path = "${base}_$i.gif"
            GifEncoderUtils.saveGif(path, delay, stripWidth, decoder.height, frames)
            path
        }
    }
}
