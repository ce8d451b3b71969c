/*
 * Draws a horizontal seek bar whose track is a row of colored segments, one per entry in
 * colorList, so each progress step lines up with one segment. The init block fills the list with
 * resource ids and sets max to the last index. onDraw then paints the segments and lets the base
 * class draw the thumb on top. Changing colorList later does not update max.
 */
package com.tornerex.module_graffiti.widgets.colorselector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

import com.ixdarex.czh.common.ext.dp

/**
 * 颜色选择 SeekBar
 */
class ColorSelectorSeekbar(context: Context, attrs: AttributeSet?) :
    AppCompatSeekBar(context, attrs) {

    /**
     * Color resource ids in track order; index i is painted as segment i and matches progress
     * value i.
     */
    var colorList: MutableList<Int> = mutableListOf() // 颜色资源 id 列表

    /**
     * Reused for every segment; only its color changes from one rect to the next.
     */
    var seekBarBackgroundPaint: Paint = Paint()

    init {
        seekBarBackgroundPaint.isAntiAlias = true
        seekBarBackgroundPaint.style = Paint.Style.FILL
        // Keeps the track drawn as one piece under the thumb instead of leaving a gap around it.
        splitTrack = false
        // 颜色资源 id，每种颜色重复多次以占据若干格
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)
        colorList.add(2131099866)

        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)
        colorList.add(2131099864)

        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)
        colorList.add(2131099874)

        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)
        colorList.add(2131099859)

        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)
        colorList.add(2131099854)

        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)
        colorList.add(2131099860)

        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        colorList.add(2131099865)
        // Six groups of 10 and a final group of 11 give 71 entries, so progress runs 0..70, one
        // step per segment.
        max = colorList.size - 1
    }

    override fun onDraw(canvas: Canvas) {
        // Splits the padded width evenly across the entries; e.g. 710 px over 71 entries gives 10
        // px, so index 3 starts at paddingLeft + 30.
        val width: Float =
            (this.width - this.paddingLeft - this.paddingRight).toFloat() / colorList.size.toFloat()
        colorList.forEachIndexed { index, _ ->
            val float = index * width + this.paddingLeft.toFloat()
            // Resolves the resource id to a color on every draw.
            seekBarBackgroundPaint.color = context.resources.getColor(colorList[index])
            // Each rect extends 1 px into the next so fractional widths leave no seams; the band
            // spans 12dp to 20dp from the top.
            canvas.drawRect(
                float,
                12f.dp,
                float + width + 1,
                20f.dp,
                seekBarBackgroundPaint
            )
        }
        // Called last so the thumb and progress drawables paint over the color band.
        super.onDraw(canvas)
    }

}
