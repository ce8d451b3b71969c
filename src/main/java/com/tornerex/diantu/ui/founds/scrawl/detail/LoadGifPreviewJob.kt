/*
 * Shows an animated preview in an ImageView for two seconds, then swaps in a static image. The
 * first Glide load crops static frames to a circle and applies the given transformation to
 * animated WebP frames. The second load replaces it.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import android.widget.ImageView
import com.tornerex.diantu.R
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import kotlinx.coroutines.delay

internal suspend fun loadGifPreviewJob(view: View, circleCrop: CircleCrop, webpDrawableTransformation: WebpDrawableTransformation) {
    Glide.with(view)
        .load(R.mipmap.big_vip3)
        .optionalTransform(circleCrop)
        .optionalTransform(
            WebpDrawable::class.java,
            webpDrawableTransformation
        )
        .placeholder(R.mipmap.izone_tx)
        .into(view as ImageView)
    delay(2000)
    Glide.with(view)
        .load(R.mipmap.izone_tx)
        .into(view as ImageView)
}
