/*
 * Stand-in for com.hyy.highlightpro.parameter.MarginOffset (HighlightPro, JitPack only): the tips
 * view's margins in pixels.
 */
package com.hyy.highlightpro.parameter

data class MarginOffset(val start: Int = 0, val top: Int = 0, val end: Int = 0, val bottom: Int = 0)
