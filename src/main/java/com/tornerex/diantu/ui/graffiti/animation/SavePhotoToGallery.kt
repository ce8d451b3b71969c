/*
 * Saves a drawing to picturePath like savePhoto, but every bitmap first goes through
 * transformScaleWithWaterMask with one shared text Paint. A single bitmap is saved through
 * saveBitmap and reported complete at once. Several are encoded into an in-memory GIF and written
 * to the file, with progress posted per frame and after the write. Whichever branch runs, and
 * whether or not the write succeeds, _saveLocalStatus is posted with true at the end.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import com.tornerex.common.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.ui.graffiti.entity.SaveGalleryCallback
import com.tornerex.diantu.ui.graffiti.entity.SaveLocalCallback
import com.hyy.highlightpro.util.getSp
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

/**
 * 保存图片到相册
 */
suspend fun PublishViewModel.savePhotoToGallery(
    bitmapList: List<Bitmap>, context: Context, col: Int, row: Int, picturePath: String, speed: Int,
) {
    // The Paint is built once and reused for every frame: white, anti-aliased, left-aligned text
    // at 9sp.
    val p = Paint()
    p.isAntiAlias = true //抗锯齿
    p.textSize = getSp(9f) //字大小
    p.textAlign = Paint.Align.LEFT //左对齐
    p.color = Color.WHITE //颜色
    if (bitmapList.size == 1) {
        val bitmap = transformScaleWithWaterMask(
            context, p, bitmapList[0], col, row
        )
        saveBitmap(bitmap, picturePath)
        _savePhotoProgress.postValue(SaveGalleryCallback(1, bitmapList.size, true))
    } else {
        val bos = ByteArrayOutputStream()//字节输出流
        val encoder = AnimatedGifEncoder()//强大的动画类
        encoder.setQuality(10)//画质
        encoder.start(bos)
        encoder.setRepeat(0)
        encoder.setDelay(speed)
        bitmapList.forEachIndexed { index, bitmap ->
            encoder.addFrame(transformScaleWithWaterMask(context, p, bitmap, col, row))
            // For 3 frames this posts (1,3,false), (2,3,false) and (3,3,false); the final post
            // with true is made only if the file write succeeds.
            _savePhotoProgress.postValue(SaveGalleryCallback(index + 1, bitmapList.size, false))
        }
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
    _saveLocalStatus.postValue(SaveLocalCallback(true))
}
