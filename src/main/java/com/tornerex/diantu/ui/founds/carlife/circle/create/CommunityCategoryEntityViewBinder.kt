/*
 * Renders each CommunityCategoryEntity as a tappable label in a multitype list and reports taps
 * through the listener given to the binder. onCreateViewHolder passes that listener into each
 * ViewHolder. The holder's click handler fires with whatever entity onBindViewHolder last stored
 * through bindData, so a recycled row always reports its current item. The item's isCheck flag
 * chooses between a highlighted look and a plain one.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.tornerex.diantu.R
import com.drakeet.multitype.ItemViewBinder

/**
 * @describe 俱乐部类别
 */
class CommunityCategoryEntityViewBinder(val listener: (CommunityCategoryEntity) -> Unit) :
    ItemViewBinder<CommunityCategoryEntity, CommunityCategoryEntityViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: CommunityCategoryEntity) {
        holder.bindData(item)
        holder.tvCommunityType.text = item.name
        // Both branches set the text colour and the background, so a reused row never keeps the
        // selected styling of its previous item.
        if (item.isCheck) {
            holder.tvCommunityType.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_main))
            holder.tvCommunityType.setBackgroundResource(R.drawable.drawable_bg_circle_select_pre)
        } else {
            holder.tvCommunityType.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_text))
            holder.tvCommunityType.setBackgroundResource(R.drawable.shape_radius_grey_bg_bg)
        }


    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_community_category, parent, false)
        return ViewHolder(view, listener)
    }

    class ViewHolder(itemView: View, listener: (CommunityCategoryEntity) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        val tvCommunityType: TextView = itemView.findViewById(R.id.tvCommunityType)
        /**
         * Set only by bindData; a click before the first bind would read it uninitialised and
         * throw.
         */
        private lateinit var mCommunityCategoryEntity: CommunityCategoryEntity

        init {
            itemView.setOnClickListener {
                listener.invoke(mCommunityCategoryEntity)
            }
        }

        fun bindData(item: CommunityCategoryEntity) {
            mCommunityCategoryEntity = item
        }
    }
}
