/*
 * Stand-in for com.hyy.highlightpro.util.PaintUtils (HighlightPro, JitPack only): the dashed
 * outline paint. Only the member the app calls.
 */
package com.hyy.highlightpro.util

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint

object PaintUtils {
    @JvmStatic
    fun getDashPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = getDp(2f)
        pathEffect = DashPathEffect(floatArrayOf(getDp(4f), getDp(4f)), 0f)
    }
}
