package com.android.ddat.ui.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

/**
 * The empty view for pages inside a collapsing header (UserPostFragment):
 * an EmptyView in a NestedScrollView, so the header still scrolls over it. It shows and hides
 * with its EmptyView and starts hidden like it.
 */
class NestEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    private val emptyView = EmptyView(context)

    init {
        isFillViewport = true
        addView(emptyView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        isVisible = false
    }

    fun showLoading() {
        emptyView.showLoading()
        isVisible = true
    }

    fun showNormal() {
        emptyView.showNormal()
        isVisible = true
    }

    fun showNetworkError() {
        emptyView.showNetworkError()
        isVisible = true
    }

    fun hideAll() {
        emptyView.hideAll()
        isVisible = false
    }
}
