/*
 * Stand-in for com.hyy.highlightpro.HighlightPro (HighlightPro / GuidePro, served only by JitPack):
 * a guide overlay over the activity's content. Each setHighlightParameter(s) call adds one step;
 * show() puts the first step's tip views on a mask over the window, showNext() moves to the next
 * step, dismiss() (or a step past the last) removes the mask. Only the members the app calls.
 */
package com.hyy.highlightpro

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hyy.highlightpro.parameter.HighlightParameter

class HighlightPro private constructor(private val activity: Activity) {
    private val steps = ArrayList<List<HighlightParameter>>()
    private var index = -1
    private var backgroundColor = 0x99000000.toInt()
    private var maskClick: ((View) -> Unit)? = null
    private var mask: FrameLayout? = null

    companion object {
        @JvmStatic
        fun with(activity: Activity): HighlightPro = HighlightPro(activity)
    }

    fun setHighlightParameter(block: () -> HighlightParameter): HighlightPro {
        steps.add(listOf(block()))
        return this
    }

    fun setHighlightParameters(list: List<HighlightParameter>): HighlightPro {
        steps.add(list)
        return this
    }

    fun setBackgroundColor(color: Int): HighlightPro {
        backgroundColor = color
        return this
    }

    fun setOnMaskViewClickCallback(callback: (View) -> Unit): HighlightPro {
        maskClick = callback
        return this
    }

    fun show() {
        index = -1
        showNext()
    }

    fun showNext() {
        index++
        val root = activity.window.decorView as ViewGroup
        mask?.let { root.removeView(it) }
        if (index >= steps.size) {
            mask = null
            return
        }
        val layer = FrameLayout(activity).apply {
            setBackgroundColor(if (backgroundColor == 0) Color.TRANSPARENT else backgroundColor)
            isClickable = true
            setOnClickListener { v -> maskClick?.invoke(v) }
        }
        for (parameter in steps[index]) {
            parameter.tipsView?.let { tips ->
                (tips.parent as? ViewGroup)?.removeView(tips)
                layer.addView(tips, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mask = layer
    }

    fun dismiss() {
        mask?.let { (activity.window.decorView as ViewGroup).removeView(it) }
        mask = null
        index = steps.size
    }
}
