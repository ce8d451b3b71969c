/*
 * Renders one club activity as a card in a multitype RecyclerView list. onCreateViewHolder
 * inflates the card layout, the ViewHolder looks up its views and sets one click listener, and
 * onBindViewHolder fills the views from a ClubActivityEntity. bindData must run first on each
 * bind, because the listener set at creation reads the entity stored there when tapped. A tap
 * hands the entity's id to IActivityPageManager.
 */
package com.android.ddat.activity.homepage.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.activity.R
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class HomepageTopActivityViewBinder :
    ItemViewBinder<ClubActivityEntity, HomepageTopActivityViewBinder.ViewHolder>() {
    /**
     * The cover is loaded from the entity's first image through the IImageLoader implementation.
     * The state, day, weekday and time texts arrive already formatted from the entity, so changes
     * to their display format belong in ClubActivityEntity, not here.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ClubActivityEntity) {
        holder.bindData(item)
        val firstImage = item.firstImage()
        c_2.d(IImageLoader::class.java).z().loadImage(firstImage, holder.ivItemActivityCover)
        holder.tvItemActivityTitle.text = item.name
        holder.tvItemActivityState.text = item.formatState()
        holder.tvItemActivityDay.text = item.formatStartDay()
        holder.tvItemActivityWeekday.text = item.formatStartWeekday()
        holder.tvItemActivityTime.text = item.formatStartTime()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. Parent is still
        // passed so the layout's root params are resolved against it.
        val view = inflater.inflate(R.layout.activity_item_homepage_activity,parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivItemActivityCover: ImageView = itemView.findViewById(R.id.ivItemActivityCover)
        val tvItemActivityState: TextView = itemView.findViewById(R.id.tvItemActivityState)
        val tvItemActivityTitle: TextView = itemView.findViewById(R.id.tvItemActivityTitle)
        val tvItemActivityDay: TextView = itemView.findViewById(R.id.tvItemActivityDay)
        val tvItemActivityWeekday: TextView = itemView.findViewById(R.id.tvItemActivityWeekday)
        val tvItemActivityTime: TextView = itemView.findViewById(R.id.tvItemActivityTime)
        /**
         * Runs once per holder, not on each bind, so the listener must read the entity when
         * clicked rather than capture it here.
         */
        init {
            // Only the day number gets this bundled font. It is loaded from assets each time a
            // holder is created.
            tvItemActivityDay.typeface = Typeface.createFromAsset(
                itemView.context.assets,
                "font/DINPro-Black.otf"
            )
            itemView.setOnClickListener { view -> onItemClick(itemView, this, view) }
        }

        /**
         * Written by bindData and read only in onItemClick; being lateinit, it must be bound
         * before any click reaches the row.
         */
        private lateinit var mClubActivityEntity: ClubActivityEntity


        fun bindData(item: ClubActivityEntity) {
            mClubActivityEntity = item
        }

        companion object {
            // Opens the detail page of the bound activity
            @Suppress("UNUSED_PARAMETER")
            private fun onItemClick(itemView: View, holder: ViewHolder, view: View) {
                // A null id is forwarded as an empty string rather than skipping navigation.
                c_2.d(IActivityPageManager::class.java).z()
                    .startActivityDetailActivity(itemView.context, holder.mClubActivityEntity.id ?: "")
            }
        }
    }
}
