package com.tornerex.library.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Clickable text in [color], underlined when [withUnderLine]; a click calls [listener]. */
class ColorClickSpan(
    private val color: Int,
    private val withUnderLine: Boolean,
    private val listener: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = withUnderLine
    }
}
