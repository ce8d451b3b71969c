/*
 * Encodes the view's frames into a GIF at cachePath on the calling thread. It then returns a Job
 * that plays the same bitmaps once the fragment is resumed.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import androidx.lifecycle.lifecycleScope

import com.tornerex.diantu.utils.gif.GifEncoderUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun GraffitiFragment.sendDeviceWork(cachePath: String): Job {
    val bitmapListEmpty = getBitmapListFormGraffitiView()
    bitmapListEmpty.size
    GifEncoderUtils.saveGif(
        cachePath,
        100,
        mViewBiding.pixelGraffitiView1.arrayWidthSize,
        mViewBiding.pixelGraffitiView1.arrayHeightSize,
        bitmapListEmpty
    )
    // 生成 GIF 后在界面恢复时播放动画
    return lifecycleScope.launchWhenResumed {
        withContext(Dispatchers.Main) {
            startAnim(bitmapListEmpty)
        }
    }
}
