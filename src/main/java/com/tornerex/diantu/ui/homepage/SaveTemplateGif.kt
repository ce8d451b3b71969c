/*
 * Turns pixel maps into bitmaps on the IO dispatcher, encodes them as a GIF in app storage, shows
 * it in the template view and records its path on the view model.
 */
package com.tornerex.diantu.ui.homepage

import android.graphics.Bitmap
import android.os.Environment
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.utils.gif.GifEncoderUtils
import com.bumptech.glide.Glide
import util.PathUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomePageActivity.saveTemplateGif(animList: MutableList<HashMap<String, Int>>, speed: Int, w: Int, h: Int): Unit{
    withContext(Dispatchers.IO) {
        val bitmapList = mutableListOf<Bitmap>()
        animList.forEach {
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            for (i in 0..<w){
                for (j in 0..<h) {
                    // Keys are "x,y" strings, and a missing pixel becomes 0, which is fully
                    // transparent black in ARGB_8888.
                    val color = it.get("${i},${j}") ?: 0
                    bitmap.setPixel(i, j, color)
                }
            }
            bitmapList.add(bitmap)
        }
        // An empty animList writes no file and leaves the view and send2DeviceTemplate unchanged.
        if (bitmapList.size > 0) {
            val filePath = PathUtils.joinPath(
                StringBuilder().append(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath),
                File.separator,
                TimeUtil.getCurrentTimeStamp().toString()
            )
            GifEncoderUtils.saveGif(
                filePath,
                speed,
                w,
                h,
                bitmapList
            )
            // Glide's into() targets a view, so the code switches back to the main thread first.
            withContext(Dispatchers.Main) {
                Glide.with(mViewBiding.ivTemplatePicture).asGif().load(filePath).into(mViewBiding.ivTemplatePicture)
            }
            mViewModel.send2DeviceTemplate = filePath
        }
    }
}
