/*
 * Stand-in for com.hyy.highlightpro.parameter.HighlightParameter (HighlightPro, JitPack only): what
 * one guide step highlights (a view or a view id), its tips view, shape, constraints and offsets.
 * Only the members the app calls.
 */
package com.hyy.highlightpro.parameter

import android.view.View
import com.hyy.highlightpro.shape.HighlightShape

class HighlightParameter private constructor(
    val highlightViewId: Int,
    val highlightView: View?,
    val tipsView: View?,
    val highlightShape: HighlightShape?,
    val constraints: List<Constraints>,
    val marginOffset: MarginOffset?
) {
    class Builder {
        private var highlightViewId = -1
        private var highlightView: View? = null
        private var tipsView: View? = null
        private var highlightShape: HighlightShape? = null
        private var constraints: List<Constraints> = emptyList()
        private var marginOffset: MarginOffset? = null

        fun setHighlightViewId(id: Int) = apply { highlightViewId = id }
        fun setHighlightView(view: View) = apply { highlightView = view }
        fun setTipsView(view: View) = apply { tipsView = view }
        fun setHighlightShape(shape: HighlightShape) = apply { highlightShape = shape }
        fun setConstraints(list: List<Constraints>) = apply { constraints = list }
        fun setMarginOffset(offset: MarginOffset) = apply { marginOffset = offset }
        fun build() = HighlightParameter(highlightViewId, highlightView, tipsView, highlightShape, constraints, marginOffset)
    }
}
