package com.tornerex.diantu.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The preview of a work in ScrawlAdapter, LocalAdapter, SpeechListAdapter, ScrawlDetailAdapter
 * and the scrawl view binders: an ImageView that Glide loads into, with the LED grid of the
 * work's size (columns x rows) drawn over the picture in the given line colour.
 */
class PreviewLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var columns = 0
    private var rows = 0
    private val linePaint = Paint().apply { strokeWidth = 1f }

    /** Sets the grid: [width] columns and [height] rows, drawn in [lineColor]. */
    fun setArraySize(width: Int, height: Int, lineColor: Int) {
        columns = width
        rows = height
        linePaint.color = lineColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (columns <= 0 || rows <= 0) return
        val w = width.toFloat()
        val h = height.toFloat()
        for (i in 1 until columns) {
            val x = w * i / columns
            canvas.drawLine(x, 0f, x, h, linePaint)
        }
        for (j in 1 until rows) {
            val y = h * j / rows
            canvas.drawLine(0f, y, w, y, linePaint)
        }
    }
}
