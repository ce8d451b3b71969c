/*
 * Binds chips for a dynamic's attached car or topic. An entity whose type is exactly "car" gets
 * black text, the car chip background and one leading icon. Any other type, including null, gets
 * orange text, the topic background and another icon. Both branches set text, colour, background
 * and icon, so a recycled chip never mixes the two styles.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DynamicCarAndTopicEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class DynamicTopicAdapter : BaseQuickAdapter<DynamicCarAndTopicEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_search_condition_filter, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DynamicCarAndTopicEntity?
    ) {
        // A null item binds nothing and leaves the view as it was.
        item?.let {
            if (it.type == "car") {
                holder.setText(R.id.btn_type_classify, it.name.toString())
                holder.setTextColorRes(R.id.btn_type_classify, R.color.black)
                holder.setBackgroundResource(R.id.ll_type, R.drawable.shape_chip_selected_car)
                val drawable = context.resources.getDrawable(R.mipmap.ic_token_24px)
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first. Without this the bounds stay empty and the icon does
                // not appear.
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                holder.getView<TextView>(R.id.btn_type_classify)
                    .setCompoundDrawables(drawable, null, null, null)
            } else {
                holder.setText(R.id.btn_type_classify, item.name.toString())
                holder.setTextColorRes(R.id.btn_type_classify, R.color.orange)
                holder.setBackgroundResource(R.id.ll_type, R.drawable.shape_chip_selected_topic)
                val drawable = context.resources.getDrawable(R.mipmap.ic_toll_24px)
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                holder.getView<TextView>(R.id.btn_type_classify)
                    .setCompoundDrawables(drawable, null, null, null)
            }
        }
    }
}
