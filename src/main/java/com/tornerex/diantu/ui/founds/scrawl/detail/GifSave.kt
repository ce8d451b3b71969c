/*
 * Encodes one bitmap as a GIF at filePath by passing GifEncoderUtils five references to it, sized
 * by the entity's width and height.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Bitmap
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.gif.GifEncoderUtils

/**
 * @param bitmap 需要保存的bitmap帧
 * @param filePath 输出的gif文件路径
 * @param entity 发送位图的实体类
 */
fun saveGifFrames(
    bitmap: Bitmap,
    filePath: String,
    entity: Send2DeviceEntity
) {
    // Because all frames are identical, the resulting animation never visibly changes.
    val bitmaps = listOf(
        bitmap,
        bitmap,
        bitmap,
        bitmap,
        bitmap
    )
    bitmaps.size.toString()
    GifEncoderUtils.saveGif(
        filePath,
        1000,
        entity.width,
        entity.height,
        bitmaps
    )
}
