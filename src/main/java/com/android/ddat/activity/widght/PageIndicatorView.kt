/*
 * Draws one rounded mark for each page, from left to right, starting at the view's left edge.
 * setPages sets the count and the selected page, hides the view when there are fewer than two
 * pages, and redraws. Each setter stores its value, converting dp values to pixels with the screen
 * density, and then invalidates. onDraw lays out the marks from these values on every draw.
 */
package com.android.ddat.activity.widght

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The dots under the community home's banner (ActivityBannerView): one a page, the current one
 * in the selector colour and, for style 3, drawn as a bar selectedRatio times as wide. Sizes are
 * in dp. Its caller is ActivityCommunityFragment's circlePageIndicator.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Multiplying dp by the density gives pixels. At a density of 2, the default 2dp spacing and
     * radius become 4px.
     */
    private val density = resources.displayMetrics.density
    private var spacing = 2f * density
    private var radius = 2f * density
    private var selectedRatio = 1f
    private var style = 0
    private var color = 0x88FFFFFF.toInt()
    private var selectorColor = 0xFFFFFFFF.toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var pageCount = 0
        private set
    var currentPage = 0
        private set

    fun setIndicatorSpacing(dp: Float) { spacing = dp * density; invalidate() }

    fun setIndicatorSelectedRatio(ratio: Float) { selectedRatio = ratio; invalidate() }

    fun setIndicatorRadius(dp: Float) { radius = dp * density; invalidate() }

    fun setIndicatorStyle(style: Int) { this.style = style; invalidate() }

    fun setIndicatorColor(color: Int) { this.color = color; invalidate() }

    fun setIndicatorSelectorColor(color: Int) { selectorColor = color; invalidate() }

    fun setPages(count: Int, current: Int) {
        pageCount = count
        currentPage = current
        // INVISIBLE hides the marks but keeps the view's space in the layout.
        visibility = if (count > 1) VISIBLE else INVISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        var x = 0f
        for (i in 0 until pageCount) {
            val selected = i == currentPage
            // Only the selected mark with style 3 is widened. At radius 4px and ratio 2, it is
            // 16px wide, while the other marks are 8px.
            val width = 2 * radius * (if (selected && style == 3) selectedRatio else 1f)
            paint.color = if (selected) selectorColor else color
            // Each mark is 2 × radius tall, with corners of radius, so a mark at the plain width
            // is a circle.
            canvas.drawRoundRect(RectF(x, 0f, x + width, 2 * radius), radius, radius, paint)
            x += width + spacing
        }
    }
}
