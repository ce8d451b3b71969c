/*
 * Turns the selected still image into a GIF file next to it and announces that file on the
 * "send_to_device_single_file" LiveEventBus channel. On the IO dispatcher it loads the image at
 * compressPath through Glide and copies its pixels into one array sized from the entry's width and
 * height. It then feeds that array to the encoder as five one-second frames. The entry is looked
 * up again from currentList and currentPosition at every step, so both must stay the same while
 * the coroutine runs.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import gif.FrameDelay
import gif.GifEncoder

suspend fun LocalDialog.sendBlueTeethFile() {
    // Glide's blocking get and the file writes run here, off the caller's thread.
    withContext(Dispatchers.IO) {
        // The output path is compressPath with its ".png" suffix swapped for ".gif", so a.png becomes a.gif.
        val file =
            File(currentList[currentPosition].compressPath.removeSuffix(".png") + ".gif").absoluteFile
        // The stream is opened before the try, so the finally block can flush and close it on both
        // success and failure.
        val fileOutputStream = FileOutputStream(file)
        try {
            val frameDelay = FrameDelay()
            // Every frame uses this delay, so each one is shown for one second.
            frameDelay.setDelay(1000, TimeUnit.MILLISECONDS)
            val gifEncoder = GifEncoder(
                fileOutputStream, this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].width, this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].height
            )
            // 创建与图片大小相同的像素数组
            val pix =
                IntArray(this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].width * this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].height)
            // 读取图片像素，行跨度为图片宽度
            val target = Glide.with(context).asBitmap()
                .load(this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].compressPath).submit()
            // get blocks until Glide has decoded the image; a 100×50 entry fills all 5000 ints of
            // pix, starting from the top-left corner.
            target.get().getPixels(
                    pix,
                    0,
                    this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].width,
                    0,
                    0,
                    this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].width,
                    this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].height
                )
            // The pixels are already copied into pix, so the bitmap request is handed back to
            // Glide before encoding starts.
            Glide.with(context).clear(target)
            // 0..4 is inclusive, so five identical frames are added: 5 × 1000 ms gives a
            // five-second GIF of the same picture.
            for (j in 0..4) {
                gifEncoder.addFrame(
                    pix,
                    this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].width,
                    frameDelay
                )
            }
            // This must come after all addFrame calls and before the stream is closed in finally.
            gifEncoder.finishEncoding()
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext
        } finally {
            // This runs whether encoding succeeded or failed, so the output stream is never left
            // open.
            fileOutputStream.flush()
            fileOutputStream.close()
        }

        // This is posted only when encoding completed, because the catch returns early.
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
            .post(
                Send2DeviceEntity(
                    file.absolutePath,
                    this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].width,
                    this@sendBlueTeethFile.currentList[this@sendBlueTeethFile.currentPosition].height
                )
            )
    }
}
