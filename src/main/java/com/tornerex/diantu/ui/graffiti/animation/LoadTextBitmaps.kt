/*
 * Stores the text bitmaps, then on the main thread builds one color map per bitmap from the
 * preview view, copying its pixels at the text origin, and starts the animation.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//加载文字动画
suspend fun GraffitiAnimationActivity.loadTextBitmaps(list:ArrayList<Bitmap>) {
    withContext(Dispatchers.Main) {
        mViewModel.currentTextBitmapList=list
        mViewModel.currentBitmapList = ArrayList()
        mViewModel.currentTextBitmapList.forEach { bitmap->
            val normalMap = mViewBiding.previewView.mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
            for (x in 0 until bitmap.width) {
                for (y in 0 until bitmap.height) {
                    // Keys are "x,y" strings offset by the origin: origin (3,5) and pixel (0,1)
                    // write key "3,6".
                    normalMap["${mViewModel.currentTextData.textOrigin.x + x},${mViewModel.currentTextData.textOrigin.y + y}"] = bitmap.getPixel(x, y)
                }
            }
            mViewModel.currentBitmapList.add(normalMap)
        }
        startAnimation()
    }
}
