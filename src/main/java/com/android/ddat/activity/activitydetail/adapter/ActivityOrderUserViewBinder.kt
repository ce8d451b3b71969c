/*
 * Fills a row for a user tied to an activity: a round avatar, the nickname, and a label image
 * toggled by whether the user is the owner. The ViewHolder looks up its three views once when it
 * is created. onBindViewHolder then writes all three on every bind.
 */
package com.android.ddat.activity.activitydetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.activity.R
import com.android.ddat.activity.entity.ActivityOrderUser
import com.android.ddat.image.IImageLoader
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class ActivityOrderUserViewBinder : ItemViewBinder<ActivityOrderUser, ActivityOrderUserViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ActivityOrderUser) {
        holder.bindData(item)
        c_2.d(IImageLoader::class.java).get().apply {
            // A null avatar is passed as an empty string, so loadRoundAvatar always gets a
            // non-null argument.
            loadRoundAvatar(item.avatar ?: "", holder.ivActivityOrderUserAvatar)
        }
        holder.tvActivityOrderUserName.text = item.nickname
        // isOwner is applied on every bind, whether true or false. An owner label from a
        // previously bound user therefore cannot stay on a recycled row.
        holder.ivActivityOrderLabel.showOrHide(item.isOwner)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_activity_order_user, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivActivityOrderUserAvatar = itemView.findViewById<ImageView>(R.id.ivActivityOrderUserAvatar)
        val ivActivityOrderLabel = itemView.findViewById<ImageView>(R.id.ivActivityOrderLabel)
        val tvActivityOrderUserName = itemView.findViewById<TextView>(R.id.tvActivityOrderUserName)
        private var mActivityOrderUser: ActivityOrderUser? = null

        fun bindData(item: ActivityOrderUser) {
            mActivityOrderUser = item
        }
    }
}
