/*
 * Stand-in for com.hyy.highlightpro.shape.HighlightShape and RectShape (HighlightPro, JitPack only):
 * the outline drawn round a highlighted view, with its paint. Only the members the app calls.
 */
package com.hyy.highlightpro.shape

import android.graphics.Paint

abstract class HighlightShape {
    private var shapePaint: Paint? = null

    fun setPaint(paint: Paint) {
        shapePaint = paint
    }
}

class RectShape(val rx: Float = 0f, val ry: Float = 0f, val blurRadius: Float = 0f) : HighlightShape()
