package com.android.ddat.activity.activitydetail.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activity.activitydetail.ShareContactAction
import com.drakeet.multitype.ItemViewBinder

/** An action cell (log in, choose contacts, more) in the event share dialog; a tap goes to the listener. */
class ContactMoreViewBinder(private val listener: IContactMoreClickListener) :
    ItemViewBinder<ShareContactAction, ContactMoreViewBinder.ViewHolder>() {

    interface IContactMoreClickListener {
        fun onClickContactMore(shareContactAction: ShareContactAction)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.activity_item_share_contact, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ShareContactAction) {
        holder.ivShareContactIcon.setImageResource(R.drawable.activity_detail_ic_more_contact)
        holder.tvShareContactName.text = item.title
        holder.itemView.setOnClickListener { listener.onClickContactMore(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivShareContactIcon: ImageView = itemView.findViewById(R.id.ivShareContactIcon)
        val tvShareContactName: TextView = itemView.findViewById(R.id.tvShareContactName)
    }
}
