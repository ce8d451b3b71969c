/*
 * Draws a read-only pixel grid preview: a background rectangle, optional grid lines, and one
 * filled square for each colored cell. Callers set the grid size, background, divider visibility
 * and color map, and each setter triggers a redraw. Cells are keyed as "column,row" strings and
 * scaled uniformly to fit the view.
 */
package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.camera.camera2.internal.GridCentering
import com.tornerex.diantu.R

class PreviewPixelGraffitiView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var mArrayWidth = 72
    private var mArrayHeight = 24
    private var mBackgroundColor = Color.BLACK
    private var mIsShowDividerLine = false
    private val paint: Paint by lazy {
        Paint()
    }

    /**
     * Keys are "x,y" cell coordinates and values are color ints. setPreviewMap stores the caller's
     * map itself rather than a copy.
     */
    private var mPointColorMap = hashMapOf<String, Int>()

    companion object {
        private const val TAG = "PreviewPixelGraffitiView"
    }

    val arrayHeight: Int
        get() = mArrayHeight
    val arrayWidth: Int
        get() = mArrayWidth

    fun clearPreviewMap() {
        mPointColorMap.clear()
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val nRowScaleFactor = width.toFloat() / mArrayWidth
        val nColScaleFactor = height.toFloat() / mArrayHeight

        // The smaller factor keeps cells square and the whole grid inside the view. For example, a
        // 720x480 view with a 72x24 grid gives factors 10 and 20, so the scale is 10.
        val scale = nColScaleFactor.coerceAtMost(nRowScaleFactor)

        val top = GridCentering.margin(mArrayHeight, scale, height.toFloat(), 2.0f)
        val left = GridCentering.margin(mArrayWidth, scale, width.toFloat(), 2.0f)

        paint.color = mBackgroundColor
        // The background covers only the scaled grid area, not the whole view.
        canvas.drawRect(left, top, left + mArrayWidth * scale, top + mArrayHeight * scale, paint)


        // 绘制分隔线

        if (mIsShowDividerLine) {
            paint.color = resources.getColor(R.color.dialog_select_grid)
            for (i in 0 until mArrayWidth) {
                // Every eighth line after the first is drawn thicker (0.8 instead of 0.4), marking
                // blocks of 8 cells.
                paint.strokeWidth = if (i > 0 && i % 8 == 0) 0.8f else 0.4f
                canvas.drawLine(
                    left + i * scale,
                    top,
                    left + i * scale,
                    top + mArrayHeight * scale,
                    paint
                )
            }
            for (i in 0 until mArrayHeight) {
                paint.strokeWidth = if (i > 0 && i % 8 == 0) 0.8f else 0.4f
                canvas.drawLine(
                    left,
                    top + i * scale,
                    left + mArrayWidth * scale,
                    top + i * scale,
                    paint
                )
            }
        }

        // Transparent cells are skipped so the background shows through.
        LinkedHashMap<String, Int>().apply {
            mPointColorMap.forEach {
                if (it.value != Color.TRANSPARENT) this[it.key] = it.value
            }
        }.forEach {
            // The key "3,5" fills the square spanning columns 3 to 4 and rows 5 to 6 in scaled
            // units, offset by left and top.
            val split = it.key.split(",")
            val i = split[0].toInt()
            val j = split[1].toInt()
            paint.color = it.value
            canvas.drawRect(
                i * scale + left,
                j * scale + top,
                (i + 1) * scale + left,
                (j + 1) * scale + top,
                paint
            )
        }

    }

    fun previewChangeArraySize(w: Int, h: Int) {
        mArrayWidth = w
        mArrayHeight = h
        invalidate()
    }

    fun setPixelBackgroundColor(color: Int) {
        mBackgroundColor = color
        invalidate()
    }

    fun setPreviewMap(pointMap: HashMap<String, Int>) {
        mPointColorMap = pointMap
        invalidate()
    }

    fun showDividerLine(show: Boolean) {
        mIsShowDividerLine = show
        invalidate()
    }
}
