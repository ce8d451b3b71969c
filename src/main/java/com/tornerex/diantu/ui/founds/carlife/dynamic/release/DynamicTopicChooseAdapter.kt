/*
 * Binds topic records into the topic-choosing list, with one item per topic that shows only the
 * topic name.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.DynamicTopicResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class DynamicTopicChooseAdapter :
    BaseQuickAdapter<DynamicTopicResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_dynamic_topic_choose, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DynamicTopicResponse?
    ) {
        item?.let {
            // Every "#" is removed, so "#car#" shows as "car"; a null topicName would show as
            // "null".
            holder.setText(R.id.topic_text,it.topicName.toString().replace("#",""))
        }
    }
}
