package com.android.ddat.activity.activitydetail.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.chat.export.entity.DTRecentContact
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/** One recent chat contact in the event share dialog (avatar and name); a tap goes to the listener. */
class DTRecentContactViewBinder(private val listener: IRecentContactClickListener) :
    ItemViewBinder<DTRecentContact, DTRecentContactViewBinder.ViewHolder>() {

    interface IRecentContactClickListener {
        fun onClickRecentContact(recentContact: DTRecentContact)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.activity_item_share_contact, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: DTRecentContact) {
        c_2.d(IImageLoader::class.java).z()?.loadRoundAvatar(item.avatar.orEmpty(), holder.ivShareContactIcon)
        holder.tvShareContactName.text = item.name
        holder.itemView.setOnClickListener { listener.onClickRecentContact(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivShareContactIcon: ImageView = itemView.findViewById(R.id.ivShareContactIcon)
        val tvShareContactName: TextView = itemView.findViewById(R.id.tvShareContactName)
    }
}
