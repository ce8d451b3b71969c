/*
 * Function object that returns the same HighlightParameter given at construction on every call.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.hyy.highlightpro.parameter.HighlightParameter

class FirstHighlightParameterProvider(private val firstHighlightParameter: HighlightParameter) : () -> HighlightParameter {
    override fun invoke(): HighlightParameter = firstHighlightParameter
}
