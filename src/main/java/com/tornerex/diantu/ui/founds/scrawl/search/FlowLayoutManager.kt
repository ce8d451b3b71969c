/*
 * Places RecyclerView items left to right and wraps to a new row when the next item would run past
 * the width. Each row moves down by the height of its tallest item. Every layout pass places all
 * items at once, starting again from the top-left corner.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FlowLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * With auto-measure, RecyclerView runs this layout while it measures, so a WRAP_CONTENT list
     * grows tall enough to hold every row.
     */
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        // All attached views go to scrap first, so getViewForPosition can reuse them and each
        // position is added only once per pass.
        detachAndScrapAttachedViews(recycler)

        var offsetX = 0
        var offsetY = 0
        var lineHeight = 0
        val itemCount = itemCount

        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            addView(view)

            measureChildWithMargins(view, 0, 0)

            val viewWidth = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
            val viewHeight = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin

            // Item does not fit in the current line: move down to a new line
            if (offsetX > 0 && offsetX + viewWidth > width) {
                // The offsetX > 0 test keeps an item wider than the list on an empty row instead
                // of pushing it down again. For example, with width 300 and items 120, 120 and 100
                // wide, the third starts at 240, and 340 > 300 moves it to a new row.
                offsetY += if (lineHeight != 0) lineHeight else viewHeight
                offsetX = 0
                lineHeight = 0
            }

            // viewWidth and viewHeight include the margins, so the view's own bounds are inset by
            // each margin on every side.
            layoutDecorated(
                    view,
                    offsetX + params.leftMargin,
                    offsetY + params.topMargin,
                    offsetX + viewWidth - params.rightMargin,
                    offsetY + viewHeight - params.bottomMargin
            )

            offsetX += viewWidth
            lineHeight = maxOf(lineHeight, viewHeight)
        }
    }
}
