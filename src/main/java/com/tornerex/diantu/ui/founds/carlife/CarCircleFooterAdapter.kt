/*
 * Supplies one row inflated from item_list_footer through a single-item adapter.
 */
package com.tornerex.diantu.ui.founds.carlife

import android.content.Context
import android.view.ViewGroup

import com.tornerex.diantu.R
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * 列表底部
 * */

class CarCircleFooterAdapter : BaseSingleItemAdapter<Any, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder =
        QuickViewHolder(R.layout.item_list_footer, parent)

    /**
     * Binding changes nothing, so the row always shows item_list_footer as inflated, whatever item
     * is set.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, item: Any?) {
    }

}
