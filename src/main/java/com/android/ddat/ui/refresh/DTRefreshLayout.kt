/*
 * The pull-to-refresh layout of the ddat pages (TaskCenterActivity and
 * the post/user lists): pull down to refresh, and scrolling its list to the end loads more while
 * load-more is enabled. finishRefresh/finishLoadMore end the running refresh or load.
 */
package com.android.ddat.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class DTRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    fun interface OnLoadMoreListener {
        fun onLoadMore(refreshLayout: DTRefreshLayout)
    }

    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableLoadMore = true
    private var loadingMore = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore()
            }
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is RecyclerView) {
            child.addOnScrollListener(scrollListener)
        }
    }

    private fun loadMore() {
        val listener = loadMoreListener ?: return
        if (!enableLoadMore || loadingMore || isRefreshing) return
        loadingMore = true
        listener.onLoadMore(this)
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
    }

    /** Turns pull-to-refresh on or off. */
    fun setEnableRefresh(enable: Boolean) {
        isEnabled = enable
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishLoadMore() {
        loadingMore = false
    }
}
