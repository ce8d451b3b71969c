package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import b1.k_2
import c1.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadGifPreviewMainJob(view: View, circleCrop: m_2, webpDrawableTransformation: k_2) {
    // Loads into a view must happen on the main thread, so this switches to Main.
    withContext(Dispatchers.Main) {
        loadGifPreviewJob(view, circleCrop, webpDrawableTransformation)
    }

}
