/*
 * Shows a list of topic strings, one item_ory_txt row per string, with the string written into
 * txt_ory_txt.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * 帖子话题
 */
class ScrawlTopicAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_ory_txt, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // The string template turns a null item into the text "null" instead of an empty row.
        holder.setText(R.id.txt_ory_txt, "$item")
    }
}
