package com.android.ddat.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A view group that lays its children out by hand (for UserLevelIconView): a
 * subclass measures each child from its layout params with autoMeasure
 * and places it at a point with layout(view, x, y).
 */
abstract class CustomViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /** The children in order. */
    protected val children: Sequence<View>
        get() = (0 until childCount).asSequence().map { getChildAt(it) }

    /** Measures a child at the size its layout params ask for (wrap_content: unbounded). */
    protected fun autoMeasure(view: View) {
        val lp = view.layoutParams
        view.measure(specOf(lp?.width ?: LayoutParams.WRAP_CONTENT), specOf(lp?.height ?: LayoutParams.WRAP_CONTENT))
    }

    /** Places a measured child with its top left corner at (x, y). */
    protected fun layout(view: View, x: Int, y: Int) {
        view.layout(x, y, x + view.measuredWidth, y + view.measuredHeight)
    }

    private fun specOf(size: Int): Int = if (size >= 0) {
        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    } else {
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    }
}
