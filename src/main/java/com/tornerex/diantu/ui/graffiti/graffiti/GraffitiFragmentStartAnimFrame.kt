/*
 * Pushes one frame of a bitmap animation into the preview image view through Glide, keeping the
 * previous image on screen until the new one loads.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

// Shows one animation frame, keeping the current image as placeholder while it loads
internal suspend fun GraffitiFragment.startAnimFrame(
    currentBitmapList: MutableList<Bitmap>,
    index: Int
) {
    // index must lie within currentBitmapList or the lookup throws; dontAnimate stops Glide from
    // cross-fading between consecutive frames.
    Glide.with(mViewBiding.imageView42)
        .load(currentBitmapList[index])
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
        .placeholder(mViewBiding.imageView42.drawable)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .dontAnimate()
        .into(mViewBiding.imageView42)
}
