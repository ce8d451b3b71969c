package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import android.widget.ImageView
import b1.k_2
import c1.m_2
import com.tornerex.diantu.R
import com.bumptech.glide.b_2
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import kotlinx.coroutines.delay

internal suspend fun loadGifPreviewJob(view: View, circleCrop: m_2, webpDrawableTransformation: k_2) {
    // The cast to ImageView fails for any other view type.
    b_2.f(view)
        .e(R.mipmap.big_vip3)
        .w(circleCrop, false)
        .x(
            WebpDrawable::class.java,
            webpDrawableTransformation,
            false
        )
        .m(R.mipmap.izone_tx)
        .E(view as ImageView)
    // After 2000 ms the same view is reloaded with only R.mipmap.izone_tx, replacing the
    // transformed load above.
    delay(2000)
    b_2.f(view)
        .e(R.mipmap.izone_tx)
        .E(view as ImageView)
}
