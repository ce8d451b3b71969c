/*
 * Builds the highlight settings for the first-visit guide: a rounded rectangle around the
 * animation list, with the supplied guide view placed below it.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.view.View
import com.tornerex.diantu.R
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.dp

/**
 * 首次点进来的引导弹窗
 */
internal class FirstTimeHighlightProvider(
    private val guideView: View
) : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        // Each call builds a new parameter; the tips view is aligned by two combined constraints,
        // centered on and below the highlight, then shifted by a 40dp margin.
        return HighlightParameter.Builder().setHighlightViewId(R.id.rv_graffiti_animation)
            .setTipsView(guideView).setHighlightShape(RectShape(4f.dp, 4f.dp, 4f.dp))
            .setConstraints(Constraints.CenterHorizontalOfHighlight.plus(Constraints.TopToBottomOfHighlight))
            .setMarginOffset(MarginOffset(0.dp, 40.dp, 0.dp, 0.dp))
            .build()
    }
}
