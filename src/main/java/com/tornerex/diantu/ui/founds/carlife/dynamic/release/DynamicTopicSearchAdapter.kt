/*
 * Binds topic records into the topic search results with its own item layout, showing names the
 * same way as the choose list.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.DynamicTopicResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class DynamicTopicSearchAdapter :
    BaseQuickAdapter<DynamicTopicResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_dynamic_topic_search, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DynamicTopicResponse?
    ) {
        item?.let {
            // All "#" characters are removed, so a name like "#road trip" is shown as "road trip".
            holder.setText(R.id.topic_text,it.topicName.toString().replace("#",""))
        }
    }
}
