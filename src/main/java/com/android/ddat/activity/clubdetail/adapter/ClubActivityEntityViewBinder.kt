package com.android.ddat.activity.clubdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.widght.ActivityCardView
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * An event of a list as its card (ActivityCardView, with its state). Tapping it goes to
 * [listener], or, when there is none, opens the event's detail page. Its
 * caller is the event calendar's lists.
 */
class ClubActivityEntityViewBinder(private val listener: OnActivityClickListener?) :
    ItemViewBinder<ClubActivityEntity, ClubActivityEntityViewBinder.ViewHolder>() {

    fun interface OnActivityClickListener {
        fun onActivityClick(item: ClubActivityEntity)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val card = ActivityCardView(parent.context)
        card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ClubActivityEntity) {
        holder.card.setActivity(item, true)
        holder.card.setOnClickListener {
            listener?.onActivityClick(item)
                ?: c_2.d(IActivityPageManager::class.java).z().startActivityDetailActivity(it.context, item.id ?: "")
        }
    }

    class ViewHolder(val card: ActivityCardView) : RecyclerView.ViewHolder(card)
}
