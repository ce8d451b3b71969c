/*
 * Shows saved scrawl search history in a list, binding each entity's history string into the
 * search_history text view of a single row layout.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ScrawlSearchHistoryAdapter: BaseQuickAdapter<ScrawlSearchHistoryEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Every view type inflates the same item_scrawl_search_history layout.
        return QuickViewHolder(R.layout.item_scrawl_search_history, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ScrawlSearchHistoryEntity?) {
        // If the item or its history is null, setText is skipped and the recycled row keeps
        // whatever text it showed before.
        item?.history?.let {
            holder.setText(R.id.search_history,it)
        }
    }
}
