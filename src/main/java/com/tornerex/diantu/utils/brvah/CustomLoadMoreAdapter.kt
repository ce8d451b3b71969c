package com.tornerex.diantu.utils.brvah

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.tornerex.diantu.R

/**
 * The lists' "load more" footer: a line of text that says loading, no more, or tap to retry (a tap then asks the
 * listener to retry).
 */
class CustomLoadMoreAdapter : TrailingLoadStateAdapter<CustomLoadMoreAdapter.CustomVH>() {

    class CustomVH(val text: TextView) : RecyclerView.ViewHolder(text)

    /** The same listener as setOnLoadMoreListener, as a property for the callers that assign it. */
    var onLoadMoreListener: OnTrailingListener?
        get() = onTrailingListener
        set(value) {
            setOnLoadMoreListener(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): CustomVH {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.gravity = Gravity.CENTER
        text.setPadding(0, 24, 0, 24)
        text.setOnClickListener {
            if (this.loadState is LoadState.Error) invokeFailRetry()
        }
        return CustomVH(text)
    }

    override fun onBindViewHolder(holder: CustomVH, loadState: LoadState) {
        holder.text.setText(
            when (loadState) {
                is LoadState.Loading -> R.string.load_more_loading
                is LoadState.Error -> R.string.load_more_retry
                is LoadState.NotLoading -> if (loadState.endOfPaginationReached) R.string.load_more_end else R.string.load_more_loading
                else -> R.string.load_more_loading
            }
        )
    }
}
