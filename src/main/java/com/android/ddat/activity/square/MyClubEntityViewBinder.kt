/*
 * Binds each ClubEntity into a row of the activity_item_my_club layout in a multitype list.
 * onCreateViewHolder inflates the row, and onBindViewHolder stores the item through bindData,
 * loads its icon as a round avatar and fills in the name and member count. The holder's click
 * listener is registered once in init. It reads whichever entity the latest bindData call stored,
 * so bindData must run before the row can be clicked.
 */
package com.android.ddat.activity.square

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.activity.R
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * 我加入的游戏社卡列表
 */
class MyClubEntityViewBinder : ItemViewBinder<ClubEntity, MyClubEntityViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.activity_item_my_club, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ClubEntity) {
        holder.bindData(item)
        // A null icon is passed on as an empty string rather than skipping the load call.
        c_2.d(IImageLoader::class.java).z().loadRoundAvatar(item.icon ?: "", holder.ivItemClubAvatar)
        holder.tvItemClubName.text = item.clubName
        holder.tvItemClubMember.text = "${item.userNum}名成员"
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // A null club id opens the detail page with an empty string id.
                c_2.d(IActivityPageManager::class.java).z().startClubDetailActivity(itemView.context, mClubEntity.id ?: "")
            }
        }

        val ivItemClubAvatar: ImageView = itemView.findViewById(R.id.ivItemClubAvatar)
        val tvItemClubName: TextView = itemView.findViewById(R.id.tvItemClubName)
        val tvItemClubMember: TextView = itemView.findViewById(R.id.tvItemClubMember)

        /**
         * Set on every bind, so the one listener made in init always acts on the item the row
         * currently shows.
         */
        private lateinit var mClubEntity: ClubEntity
        fun bindData(clubEntity: ClubEntity) {
            mClubEntity = clubEntity
        }

    }
}
