/*
 * Shows each recommended search string in the tv_guess text view of item_scrawl_search_guess, for
 * the guess list in ScrawlSearchActivity.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ScrawlSearchGuessAdapter :
        BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_scrawl_search_guess, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // A null item leaves the holder's text unchanged, so a recycled view keeps whatever it
        // showed before.
        item?.let { holder.setText(R.id.tv_guess, it) }
    }
}
