/*
 * Stand-in for com.hyy.highlightpro.parameter.Constraints (HighlightPro, JitPack only): where a
 * tips view sits relative to the highlighted view; `a + b` lists two. Only the members the app calls.
 */
package com.hyy.highlightpro.parameter

sealed class Constraints {
    object TopToBottomOfHighlight : Constraints()
    object TopToTopOfHighlight : Constraints()
    object BottomToTopOfHighlight : Constraints()
    object StartToStartOfHighlight : Constraints()
    object EndToEndOfHighlight : Constraints()
    object CenterHorizontalOfHighlight : Constraints()

    operator fun plus(other: Constraints): List<Constraints> = listOf(this, other)
}
