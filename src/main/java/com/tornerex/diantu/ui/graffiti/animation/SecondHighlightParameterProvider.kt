/*
 * Function object returning the HighlightParameter passed to its constructor each time it is
 * invoked.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.hyy.highlightpro.parameter.HighlightParameter

class SecondHighlightParameterProvider(private val secondHighlightParameter: HighlightParameter) : () -> HighlightParameter {
    override fun invoke(): HighlightParameter = secondHighlightParameter
}
