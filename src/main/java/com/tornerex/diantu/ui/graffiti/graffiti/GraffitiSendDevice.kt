/*
 * Builds a GIF from the graffiti view's frames, writes it to a timestamped file under the app's
 * external downloads folder, plays the frames on screen, and then posts the file path with the
 * grid size over an event bus. sendToDevice runs this with a progress dialog, and it posts only
 * when checkScreenParam passes.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.os.Environment
import android.view.View
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.gif.GifEncoderUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存gif
 */
private suspend fun GraffitiActivity.saveGifAndShow(cachePath: String) {
    withContext(Dispatchers.IO) {
        // 耗时操作
        val bitmaps = getBitmapListFormGraffitiView()
        bitmaps.size.toString()
        GifEncoderUtils.saveGif(
            cachePath,
            100,
            mViewBiding.pixelGraffitiView.arrayWidthSize,
            mViewBiding.pixelGraffitiView.arrayHeightSize,
            bitmaps
        )
        // 完成操作，通知 UI 线程更新 UI
        // 在主线程展示Gif动画
        runOnUiThread { startAnim(bitmaps) }
    }
}

/**
 * 将单个gif文件发送到设备
 */
internal suspend fun GraffitiActivity.sendToDevice() {
    showProgressDialog()
    //文件路径
    val cachePath =
        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + "cache" + System.currentTimeMillis() + ".gif"
    // This suspends until the IO work finishes, so the posted path already names a fully written
    // GIF.
    saveGifAndShow(cachePath)
    mViewBiding.gifPreviewView.visibility = View.VISIBLE
    if (checkScreenParam()) {
        LiveEventBus.get("send_to_device_single_file")
            .post(Send2DeviceEntity(cachePath, mViewBiding.pixelGraffitiView.arrayWidthSize, mViewBiding.pixelGraffitiView.arrayHeightSize))
    }
    cancelLoadingDialog()
}
