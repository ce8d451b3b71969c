/*
 * Flattens the main graffiti canvas into one bitmap and saves it as a single-frame GIF. Visible
 * layers are painted in list order onto a transparent bitmap the size of the pixel grid. The text
 * layer is drawn on top when text is set, and the result goes to GifEncoderUtils at cachePath.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import com.tornerex.diantu.utils.gif.GifEncoderUtils

internal suspend fun GraffitiFragment.saveEditModeGif(cachePath: String) {
    val bitList = ArrayList<android.graphics.Bitmap>()
    val previewBitmap =
        android.graphics.Bitmap.createBitmap(
            mViewBiding.pixelGraffitiView1.arrayWidthSize,
            mViewBiding.pixelGraffitiView1.arrayHeightSize,
            android.graphics.Bitmap.Config.ARGB_8888
        )
    // Starts fully transparent so pixels that no layer sets stay see-through.
    for (x in 0 until previewBitmap.width) {
        for (y in 0 until previewBitmap.height) {
            previewBitmap.setPixel(x, y, Color.TRANSPARENT)
        }
    }
    // Later visible layers overwrite earlier ones; hidden layers are skipped entirely.
    for (layer in 0 until mViewBiding.pixelGraffitiView1.layerList.size) {
        if (mViewBiding.pixelGraffitiView1.layerList[layer].isVisiable) {
            for (i in 0 until mViewBiding.pixelGraffitiView1.arrayWidthSize) {
                for (j in 0 until mViewBiding.pixelGraffitiView1.arrayHeightSize) {
                    // An explicit 0 means transparent and is skipped, so it does not erase colours
                    // from lower layers.
                    if (mViewBiding.pixelGraffitiView1.layerList[layer].layer["$i,$j"] == 0) {
                        continue
                    }
                    previewBitmap.setPixel(
                        i, j, mViewBiding.pixelGraffitiView1.layerList[layer].layer["$i,$j"] ?: 0
                    )
                }
            }
        }
    }
    if (!TextUtils.isEmpty(mViewBiding.pixelGraffitiView1.currentText)) {// 文字部分获取
        // textLayerArray is indexed [x][y]; zero entries are skipped so text only adds coloured
        // pixels over the layers.
        for (txtPixel in 0 until mViewBiding.pixelGraffitiView1.textLayerArray.size) {
            for (txtPixel1 in 0 until mViewBiding.pixelGraffitiView1.textLayerArray[txtPixel].size) {
                if (mViewBiding.pixelGraffitiView1.textLayerArray[txtPixel][txtPixel1] != 0) {
                    previewBitmap.setPixel(
                        txtPixel,
                        txtPixel1,
                        mViewBiding.pixelGraffitiView1.textLayerArray[txtPixel][txtPixel1]
                    )
                }
            }
        }
    }
    bitList.add(previewBitmap)
    bitList.size.toString()
    // The list holds one bitmap, so the GIF has a single frame at the grid's width and height.
    GifEncoderUtils.saveGif(
        cachePath,
        100,
        mViewBiding.pixelGraffitiView1.arrayWidthSize,
        mViewBiding.pixelGraffitiView1.arrayHeightSize,
        bitList
    )
}
