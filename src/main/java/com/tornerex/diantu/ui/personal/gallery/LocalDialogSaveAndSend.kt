/*
 * Writes the selected image to a GIF file beside its compressed PNG, then posts that file's path
 * and size on the "send_to_device_single_file" LiveEventBus channel. The work runs on the IO
 * dispatcher. Glide decodes the image at compressPath into a bitmap, whose pixels are copied into
 * an int array of width × height. That array is passed to the encoder five times, each frame with
 * a 1000 ms delay. currentList and currentPosition are read again at each use, so they must not
 * change until the coroutine returns. A failure at any step prints the stack trace and skips the
 * post.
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

suspend fun LocalDialog.saveAndSendInBackground() {
    // Switching to IO keeps the blocking Glide load and the file output off the calling thread.
    withContext(Dispatchers.IO) {
        // The ".png" suffix of compressPath becomes ".gif", so x.png is written as x.gif.
        val file =
            File(currentList[currentPosition].compressPath.removeSuffix(".png") + ".gif").absoluteFile
        // Opening the stream outside the try lets the finally block close it in every case.
        val fileOutputStream = FileOutputStream(file)
        try {
            val frameDelay = FrameDelay()
            // One FrameDelay object is shared by all frames, giving each of them one second.
            frameDelay.setDelay(1000, TimeUnit.MILLISECONDS)
            val gifEncoder = GifEncoder(
                fileOutputStream,
                this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].width, this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].height
            )
            // 创建与图片大小相同的像素数组
            val pix =
                IntArray(this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].width * this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].height)
            // 读取图片像素，行跨度为图片宽度
            val target = Glide.with(context).asBitmap()
                .load(this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].compressPath).submit()
            // Waits for the decoded bitmap. With a row stride equal to the width, a 200×100 image
            // fills the 20000-entry array row by row with no gaps.
            target.get().getPixels(
                    pix,
                    0,
                    this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].width,
                    0,
                    0,
                    this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].width,
                    this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].height
                )
            // Releases the Glide request once its pixels have been copied into pix.
            Glide.with(context).clear(target)
            // This loop runs for j = 0 through 4, adding the same frame five times, about five
            // seconds of playback in total.
            for (j in 0..4) {
                gifEncoder.addFrame(
                    pix,
                    this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].width,
                    frameDelay
                )
            }
            // Ends the encoding; every frame has to be added before this call.
            gifEncoder.finishEncoding()
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext
        } finally {
            fileOutputStream.flush()
            // Closing happens in finally, so the file handle is released even when the catch
            // returns early.
            fileOutputStream.close()
        }

        // This runs only when encoding succeeded, since an exception above returns early.
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
            .post(
                Send2DeviceEntity(
                    file.absolutePath,
                    this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].width,
                    this@saveAndSendInBackground.currentList[this@saveAndSendInBackground.currentPosition].height
                )
            )
    }

}
