package com.tornerex.diantu.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The music visualizer's preview on the visualizer screen (VisualizerActivity, BannerAdapter): the
 * levels sent to the LED (setArray), drawn in the style of the chosen type (setType): 0 bars from the
 * bottom, 1 bars mirrored around the middle, 2 a dot at each bar's top.
 */
class VisualizerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var type = 0
    private var levels = IntArray(0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x21, 0x96, 0xF3) }

    fun setType(type: Int) {
        this.type = type
        postInvalidate()
    }

    /** Levels from 0 to the device height (16 when unknown). */
    fun setArray(array: IntArray) {
        levels = array.copyOf()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (levels.isEmpty()) return
        val max = maxOf(16, levels.maxOrNull() ?: 0).toFloat()
        val w = width.toFloat() / levels.size
        val h = height.toFloat()
        for (i in levels.indices) {
            val bar = levels[i] / max * h
            val left = i * w + w * 0.15f
            val right = (i + 1) * w - w * 0.15f
            when (type) {
                1 -> canvas.drawRect(left, (h - bar) / 2, right, (h + bar) / 2, paint)
                2 -> canvas.drawCircle((left + right) / 2, h - bar, w * 0.3f, paint)
                else -> canvas.drawRect(left, h - bar, right, h, paint)
            }
        }
    }
}
