/*
 * Shows a MyClubTitle item as a single line of heading text in a multitype list.
 * onCreateViewHolder inflates the row and onBindViewHolder copies the title into it, and the row
 * has no click handling.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.founds.carlife.entity.MyClubTitle
import com.drakeet.multitype.ItemViewBinder

class MyClubTitleViewBinder : ItemViewBinder<MyClubTitle, MyClubTitleViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MyClubTitle) {
        holder.bindData(item)
        holder.tvMyClubTitle.text = item.title
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View = inflater.inflate(R.layout.item_my_club_title, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMyClubTitle: TextView = itemView.findViewById(R.id.tvMyClubTitle)
        /**
         * Null until the first bindData call; each bind replaces it with the row's current item.
         */
        private var mMyClubTitle: MyClubTitle? = null

        fun bindData(myClubTitle: MyClubTitle) {
            mMyClubTitle = myClubTitle
        }

    }
}
