/*
 * Turns per-pixel color maps into GIF frames off the main thread, saves the GIF under the app's
 * external Downloads directory named by a timestamp, previews it in templeImage and records its
 * path in the view model.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Bitmap
import android.os.Environment
import util.PathUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.utils.gif.GifEncoderUtils
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailActivity.previewTemplateEdit(
    animList: List<HashMap<String, Int>>,
    speed: Int,
    w: Int,
    h: Int,
) {
    withContext(Dispatchers.IO) {
        val frames = arrayListOf<Bitmap>()
        for (map in animList) {
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            for (x in 0 until w) {
                for (y in 0 until h) {
                    val key = "$x,$y"
                    // Keys are "x,y" without spaces; for example pixel (2,5) reads "2,5", and a
                    // missing key gives 0, a fully transparent pixel.
                    val value = map[key] ?: 0
                    bitmap.setPixel(x, y, value)
                }
            }
            frames.add(bitmap)
        }
        // An empty animList writes no file and leaves the preview and send2DeviceTemplate
        // unchanged.
        if (frames.size > 0) {
            // 保存GIF
            val staticTemplatePath =
                PathUtils.concat(
                    this@previewTemplateEdit.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath,
                    File.separator,
                    TimeUtil.getCurrentTimeStamp()
                )
            GifEncoderUtils.saveGif(staticTemplatePath, speed, w, h, frames)
            // ui预览
            withContext(Dispatchers.Main) {
                // Glide's into needs the main thread, hence the switch back from IO.
                Glide.with((mViewBiding as ActivityScrawlDetailBinding).templeImage).asGif().load(staticTemplatePath)
                    .into((mViewBiding as ActivityScrawlDetailBinding).templeImage)
            }
            // 设置数据
            mViewModel.send2DeviceTemplate = staticTemplatePath
        }
    }
}
