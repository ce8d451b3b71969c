/*
 * Span that draws its text in textSelectedColor for both text and link color, on a transparent
 * background.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Color
import android.text.TextPaint
import android.text.style.UnderlineSpan
import com.tornerex.diantu.R

class UnlockUnderlineSpanOne(
    private val activity: ScrawlDetailActivity
) : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = activity.resources.getColor(R.color.textSelectedColor)
        ds.linkColor = activity.resources.getColor(R.color.textSelectedColor)
        ds.bgColor = Color.TRANSPARENT
        // Turns off the underline that super just set, so only color marks the span.
        ds.isUnderlineText = false

    }
}
