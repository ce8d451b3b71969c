/*
 * Returns the same highlight parameter, fixed at construction, each time it is invoked as a
 * function.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.hyy.highlightpro.parameter.HighlightParameter

/**
 * 提供第二个高亮区域参数
 */
class SecondHighlightParameterProvider(private val secondHighlightParameter: HighlightParameter) :
    () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return secondHighlightParameter
    }
}
