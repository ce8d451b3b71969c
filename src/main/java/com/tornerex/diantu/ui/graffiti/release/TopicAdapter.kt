/*
 * Shows a list of topic strings, each as a hashtag in a single text layout.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.content.Context
import android.view.ViewGroup

import com.tornerex.diantu.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class TopicAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_simple_textview, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // A null item renders as "#null", because toString on a null String? yields "null";
        // "travel" becomes "#travel".
        holder.setText(R.id.mText, "#${item.toString()}")
    }

}
