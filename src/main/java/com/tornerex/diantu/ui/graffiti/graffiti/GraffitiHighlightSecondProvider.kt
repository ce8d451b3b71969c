/*
 * Supplies a fixed HighlightParameter through the function interface, returning the constructor's
 * instance on each invoke.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.hyy.highlightpro.parameter.HighlightParameter

class GraffitiHighlightSecondProvider(
    private val secondHighlightParameter: HighlightParameter
) : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return secondHighlightParameter
    }
}
