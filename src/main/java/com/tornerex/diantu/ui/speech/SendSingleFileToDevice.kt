/*
 * Turns the PNG at path into a GIF of five identical frames and announces it on the event bus. It
 * posts a loading event first, then does the file work on the IO dispatcher. On success it posts a
 * Send2DeviceEntity with the GIF's absolute path and the given size. On an exception, nothing is
 * sent.
 */
package com.tornerex.diantu.ui.speech

import android.graphics.BitmapFactory
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gif.FrameDelay
import gif.GifEncoder

internal suspend fun SpeechInteractiveNewActivity.sendSingleFileToDevice(
    path: String, width: Ref.IntRef, height: Ref.IntRef
) {

    LiveEventBus.get<Int>("timer_loading_observer").post(2131755461)

    withContext(Dispatchers.IO) {
        // Every "png" in the path is replaced, not only the extension, so "/png/a.png" becomes
        // "/gif/a.gif".
        val gifFilePath = path.replace("png", "gif")
        val gif = File(gifFilePath)
        val gifAbsFile = gif.absoluteFile
        // The stream is opened before the try, so a failure to open it escapes this function, and
        // the finally block only runs once it exists.
        val fos = FileOutputStream(gifAbsFile)
        try {
            val frameDelay = FrameDelay()
            frameDelay.setDelay(1000, TimeUnit.MILLISECONDS)
            val encoder = GifEncoder(fos, width.element, height.element)
            val intArr = IntArray(width.element * height.element)
            val bitmap = BitmapFactory.decodeFile(path)
            val bitmapWidth = width.element
            // Copies width × height pixels row by row with stride equal to width; a bitmap smaller
            // than that makes getPixels throw, which the catch below handles.
            bitmap.getPixels(intArr, 0, bitmapWidth, 0, 0, bitmapWidth, height.element)
            // Five frames at 1000 ms each give a five-second loop of the same image.
            repeat(5) {
                encoder.addFrame(intArr, width.element, frameDelay)
            }
            encoder.finishEncoding()
        } catch (e: Exception) {
            // A failure is logged and the send event below is not posted.
            e.printStackTrace()
            return@withContext
        } finally {
            // The stream is closed on both paths, and before the send event, so the posted file is
            // fully written.
            fos.flush()
            fos.close()
        }
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(
            Send2DeviceEntity(
                gif.absolutePath, width.element, height.element
            )
        )
    }
}
