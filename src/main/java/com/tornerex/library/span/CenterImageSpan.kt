/*
 * Draws the span's drawable so that its vertical middle sits at the midpoint of the font's ascent
 * and descent around the baseline.
 */
package com.tornerex.library.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/** An image in a line of text, centred on the text's height. */
class CenterImageSpan : ImageSpan {

    constructor(context: Context, resId: Int) : super(context, resId)

    constructor(context: Context, bitmap: Bitmap) : super(context, bitmap)

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        val fm = paint.fontMetricsInt
        // bounds.bottom serves as the drawable's height. Example: with baseline y 100, ascent -40
        // and descent 10, the text middle is (100+10+100-40)/2 = 85; a drawable 30 high gets
        // transY 85-15 = 70.
        val transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
