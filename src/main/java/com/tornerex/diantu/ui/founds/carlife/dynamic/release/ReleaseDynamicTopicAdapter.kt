/*
 * Shows each DynamicTopicResponse as a topic chip whose look depends on the item's isCheck flag.
 * Every view type inflates the same adapter_topic_list_item layout. On bind, both branches set the
 * text color, background and left icon, so a recycled view never keeps the other state's styling.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.DynamicTopicResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ReleaseDynamicTopicAdapter : BaseQuickAdapter<DynamicTopicResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.adapter_topic_list_item, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DynamicTopicResponse?) {
        item?.run {
            // Every '#' is removed, so "#EV#" shows as "EV". A null topicName makes the template
            // print the text "null".
            holder.setText(R.id.tvTopicName, "${topicName?.replace("#", "")}")
            if (isCheck) {
                holder.setTextColorRes(R.id.tvTopicName, R.color.vw_main_color)
                holder.setBackgroundResource(R.id.tvTopicName, R.drawable.adapter_topic)
                // setCompoundDrawables uses the drawable's own bounds, so they must be set first.
                // Without bounds the icon would have zero size and not appear, while
                // minimumWidth/minimumHeight draw it at its minimum size.
                val indexDrawable = context.resources.getDrawable(R.mipmap.img_topic)
                indexDrawable.setBounds(
                    0,
                    0,
                    indexDrawable.minimumWidth,
                    indexDrawable.minimumHeight
                )
                holder.getView<TextView>(R.id.tvTopicName).setCompoundDrawables(indexDrawable, null, null, null)
            } else {
                // The unchecked branch resets every property the checked branch sets, which undoes
                // any checked styling left on a reused holder.
                holder.setTextColorRes(R.id.tvTopicName, R.color.color222)
                holder.setBackgroundResource(R.id.tvTopicName, R.drawable.adapter_topic_normal)
                val indexDrawable = context.resources.getDrawable(R.mipmap.img_topic_no_bg)
                indexDrawable.setBounds(0, 0, indexDrawable.minimumWidth, indexDrawable.minimumHeight)
                holder.getView<TextView>(R.id.tvTopicName).setCompoundDrawables(indexDrawable, null, null, null)

            }
        }
    }
}
