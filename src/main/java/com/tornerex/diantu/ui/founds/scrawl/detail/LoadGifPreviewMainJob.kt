/*
 * Moves loadGifPreviewJob onto the main dispatcher, because Glide must start loads into a view on
 * the UI thread; the caller stays suspended through the two-second delay.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadGifPreviewMainJob(view: View, circleCrop: CircleCrop, webpDrawableTransformation: WebpDrawableTransformation) {
    withContext(Dispatchers.Main) {
        loadGifPreviewJob(view, circleCrop, webpDrawableTransformation)
    }

}
