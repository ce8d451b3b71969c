/*
 * Builds a GIF from one image file: it decodes the image, reads width by height pixels from its
 * top-left corner and adds that same pixel array five times with a one-second frame delay. The GIF
 * goes beside the source path, and its path and size are then posted as a send request.
 */
package com.tornerex.diantu.ui.speech

import android.graphics.BitmapFactory
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import gif.FrameDelay
import gif.GifEncoder

@Throws(Exception::class)
internal fun SpeechInteractiveActivity.writeGifFile(realPath: String, width: Int, height: Int) {
    // Replaces every "png" in the path, so /x/a.png becomes /x/a.gif.
    val gifPath = realPath.replace("png", "gif")
    val gifFile = File(gifPath).absoluteFile
    val stream = FileOutputStream(gifFile)
    try {
        val delay = FrameDelay()
        delay.setDelay(1000, TimeUnit.MILLISECONDS)
        val encoder = GifEncoder(stream, width, height)
        // The decoded image must be at least width by height, or getPixels throws and the catch
        // returns early.
        val pixels = IntArray(width * height)
        BitmapFactory.decodeFile(realPath).getPixels(pixels, 0, width, 0, 0, width, height)

        val repeat = 5
        //播放次数
        for (i in 0 until repeat) {
            encoder.addImage(pixels, width, delay)
        }
        encoder.finishEncoding()
    } catch (e: Exception) {
        e.printStackTrace()
        return
    } finally {
        stream.flush()
        stream.close()
    }
    // Posts only when encoding succeeded, because a failure returns before the post.
    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
        .post(Send2DeviceEntity(gifFile.absolutePath, width, height))
}
