/*
 * Supplies a single fixed header row for the user search results, inflated from its own layout
 * with no data bound to it.
 */
package com.tornerex.diantu.ui.founds.search.user

import android.content.Context
import android.view.ViewGroup

import com.tornerex.diantu.R
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class SearchResultUserHeaderAdapter  : BaseSingleItemAdapter<Any, QuickViewHolder>() {

    /**
     * Left empty because the header layout shows static content and uses no item.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, item: Any?) {
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_search_user_header, parent)
    }

}
