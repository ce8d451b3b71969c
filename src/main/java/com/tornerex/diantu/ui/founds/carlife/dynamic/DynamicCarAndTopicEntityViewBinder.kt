/*
 * Renders a DynamicCarAndTopicEntity as a tag chip in a MultiType list. onCreateViewHolder
 * inflates the item layout, and the ViewHolder looks up its views and loads two icon drawables
 * once. onBindViewHolder then styles the chip on each bind, choosing text colour, background and
 * leading icon by whether the item's type is "car".
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DynamicCarAndTopicEntity
import com.drakeet.multitype.ItemViewBinder

class DynamicCarAndTopicEntityViewBinder :
    ItemViewBinder<DynamicCarAndTopicEntity, DynamicCarAndTopicEntityViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: DynamicCarAndTopicEntity) {
        holder.bindData(item)
        // Any type other than exactly "car", null included, takes the topic style. Both branches
        // set text, colour, background and icon, so a recycled holder keeps nothing from its
        // previous item.
        if (item.type == "car") {
            holder.tvTopic.text = item.name.toString()
            holder.tvTopic.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color_2376FF))
            holder.clParent.setBackgroundResource(R.drawable.line_round_star_bg)
            // setCompoundDrawables draws only within a drawable's existing bounds, which init
            // sets. A null drawable leaves the start slot empty.
            holder.tvTopic.setCompoundDrawables(holder.icTag,null,null,null)
        }else{
            holder.tvTopic.text = item.name.toString()
            holder.tvTopic.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color_ffa52e))
            holder.clParent.setBackgroundResource(R.drawable.line_round_topic_bg)
            holder.tvTopic.setCompoundDrawables(holder.icDynamicTopic,null,null,null)
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.dynamic_car_topic_item_view, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvTopic: TextView
        val clParent: TextView
        val icTag: Drawable?
        val icDynamicTopic: Drawable?

        private var mDynamicCarAndTopicEntity: DynamicCarAndTopicEntity? = null


        init {
            tvTopic = itemView.findViewById(R.id.tv_topic)
            clParent = itemView.findViewById(R.id.cl_parent)
            val tag = itemView.context.getDrawable(R.drawable.ic_dynamic_tag)
            // Bounds span the drawable's minimum size, so the icon is drawn at that size.
            tag?.setBounds(0,0,tag.minimumWidth,tag.minimumHeight)
            icTag = tag
            val topic = itemView.context.getDrawable(R.drawable.ic_dynamic_topic)
            topic?.setBounds(0,0,topic.minimumWidth,topic.minimumHeight)
            icDynamicTopic = topic
        }

        fun bindData(item: DynamicCarAndTopicEntity) {
            mDynamicCarAndTopicEntity = item
        }

    }
}
