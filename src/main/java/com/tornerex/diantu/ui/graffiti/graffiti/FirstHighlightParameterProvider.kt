/*
 * Returns the same highlight parameter, fixed at construction, each time it is invoked as a
 * function.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.hyy.highlightpro.parameter.HighlightParameter

/**
 * 提供第一个高亮区域参数
 */
class FirstHighlightParameterProvider(private val firstHighlightParameter: HighlightParameter) :
    () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return firstHighlightParameter
    }
}
