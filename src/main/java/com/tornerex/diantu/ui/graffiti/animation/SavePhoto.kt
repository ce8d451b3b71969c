/*
 * Writes a drawing to picturePath. A single bitmap is scaled to 320 pixels high and handed to
 * saveBitmap. Several bitmaps are scaled the same way and encoded as frames of an animated GIF in
 * memory, with progress posted per frame and again after the file is written.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.graphics.Bitmap
import com.tornerex.common.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.ui.graffiti.entity.SaveGalleryCallback
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

suspend fun PublishViewModel.savePhoto(
    bitmapList: MutableList<Bitmap>, col: Int, row: Int, picturePath: String, speed: Int
) {
    if (bitmapList.size == 1) {
        // Width keeps the col:row ratio at a height of 320 using integer division, e.g. col 32 and
        // row 16 give 640x320, while col 10 and row 3 give 1066x320.
        val bitmap = Bitmap.createScaledBitmap(
            bitmapList[0], col * 320 / row, 320, false
        )
        saveBitmap(bitmap, picturePath)
    } else {
        val bos = ByteArrayOutputStream()//字节输出流
        val encoder = AnimatedGifEncoder()//强大的动画类
        encoder.setQuality(10)//画质
        encoder.start(bos)
        encoder.setRepeat(0)
        encoder.setDelay(speed)
        bitmapList.forEachIndexed { index, bitmap ->
            val bm = Bitmap.createScaledBitmap(
                bitmap, col * 320 / row, 320, false
            )
            encoder.addFrame(bm)
            _savePhotoProgress.postValue(SaveGalleryCallback(index + 1, bitmapList.size, false))
        }
        // The GIF bytes in bos are only complete after finish, so the file is written afterwards.
        encoder.finish()

        //创建输出流，用于写文件
        try {
            FileOutputStream(picturePath).use { fos ->
                //写bos内的字节到fos
                bos.writeTo(fos)
                fos.flush()
            }
            _savePhotoProgress.postValue(SaveGalleryCallback(bitmapList.size, bitmapList.size, true))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bos.flush()
            bos.close()
        }
    }
}
