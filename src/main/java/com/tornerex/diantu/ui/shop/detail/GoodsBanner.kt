/*
 * Shows one picture at a time, loaded with Glide into a single centre-cropped ImageView that fills
 * the frame. When there is more than one picture, a single-thread scheduler steps through the
 * list. It posts each step back to the UI thread, so current and the view are changed only there.
 */
package com.tornerex.diantu.ui.shop.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The goods picture banner of GoodsDetailActivity:
 * setImages(list) shows the pictures one after another, turning every few seconds on [executorService],
 * which the activity shuts down when it stops.
 */
class GoodsBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val imageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    var images: List<String> = emptyList()
        private set
    var current = 0
        private set
    var executorService: ScheduledExecutorService? = null
        private set

    fun setImages(list: List<String>) {
        images = list
        current = 0
        show()
        // The previous timer is stopped before a new one may start, so a second setImages never
        // leaves two timers turning.
        executorService?.shutdown()
        executorService = null
        if (list.size > 1) {
            executorService = Executors.newSingleThreadScheduledExecutor().also {
                // With 3 pictures, current goes 0→1→2→0, one step every 3 seconds after a first
                // wait of 3.
                it.scheduleAtFixedRate({ post { current = (current + 1) % images.size; show() } }, 3, 3, TimeUnit.SECONDS)
            }
        }
    }

    private fun show() {
        // An empty list loads nothing, so the picture already shown stays.
        if (images.isNotEmpty()) {
            Glide.with(this).load(images[current]).into(imageView)
        }
    }
}
