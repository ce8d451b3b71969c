/*
 * Writes a list of bitmaps to a GIF file in one of two ways. The first streams frames through
 * GifEncoder straight to the file. The second scales the frames, builds the whole GIF in memory
 * with AnimatedGifEncoder, and then copies it to the file. In both, speed sets the delay between
 * frames.
 */
package com.tornerex.common.utils.gif

import android.graphics.Bitmap
import com.tornerex.common.utils.gif.gifencoder.GifEncoder
import com.tornerex.common.utils.gif.gifencoder.ImageOptions
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

object GifEncoderUtils {

    fun saveGif(filePath: String, speed: Int, gifWidth: Int, gifHeight: Int, bitmapList: List<Bitmap>) {
        // The stream is opened outside the try, so a bad path throws to the caller. Failures while
        // encoding, including a bitmap smaller than gifWidth by gifHeight, are only printed, and
        // the file is still flushed and closed.
        val fos = FileOutputStream(filePath)
        try {
            val imageOptions = ImageOptions()
            imageOptions.setDelay(speed.toLong(), TimeUnit.MILLISECONDS)
            val gifEncoder = GifEncoder(fos, gifWidth, gifHeight, 0)
            for (bitmap in bitmapList) {
                val pixels = IntArray(gifWidth * gifHeight)
                bitmap.getPixels(pixels, 0, gifWidth, 0, 0, gifWidth, gifHeight)
                gifEncoder.addImage(pixels, gifWidth, imageOptions)
            }

            gifEncoder.finishEncoding()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fos.flush()
            fos.close()
        }
    }

    fun saveGif(filePath: String, speed: Int, gifWidth: Int, gifHeight: Int, bitmapList: List<Bitmap>, dstWidth: Int, dstHeight: Int){
        val outputStream = ByteArrayOutputStream()
        val encoder = AnimatedGifEncoder()
        encoder.start(outputStream)
        encoder.setRepeat(0)
        encoder.setDelay(speed)
        // The declared size matches the scaled frames, dstWidth by dstHeight.
        encoder.setSize(dstWidth, dstHeight)
        for (bitmap in bitmapList){
            val mBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false)
            encoder.addFrame(mBitmap)
        }
        // Encoding runs outside the try, so its exceptions reach the caller and no file is
        // written.
        encoder.finish()
        try {
            FileOutputStream(filePath).use {
                outputStream.writeTo(it)
                it.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            // Closing a ByteArrayOutputStream has no effect. The file stream is closed by use,
            // whether or not writeTo succeeds.
            outputStream.flush()
            outputStream.close()
        }
    }

}
