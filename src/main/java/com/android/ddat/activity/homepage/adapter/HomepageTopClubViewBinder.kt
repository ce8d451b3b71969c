/*
 * Renders a club as a list row with its name, member count and round avatar, and sizes the row
 * from the entity's itemHeight. onCreateViewHolder inflates the shared club layout, the ViewHolder
 * finds its views and installs one click listener, and onBindViewHolder stores the entity through
 * bindData before filling the views. The stored entity is what the listener reads to open the club
 * detail page through IActivityPageManager.
 */
package com.android.ddat.activity.homepage.adapter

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
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

@Deprecated("废弃。使用 ClubItemView 替代")
class HomepageTopClubViewBinder : ItemViewBinder<ClubEntity, HomepageTopClubViewBinder.ViewHolder>() {
    /**
     * The member count is the number followed by 人; for example, userNum 12 displays as "12人". A
     * missing icon is passed to loadRoundAvatar as an empty string.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ClubEntity) {
        holder.bindData(item)
        holder.tvItemClubName.text = item.clubName
        holder.tvItemClubNumber.text = item.userNum.toString() + "人"
        c_2.d(IImageLoader::class.java).z().loadRoundAvatar(
            item.icon ?: "",
            holder.ivItemClubAvatar
        )
        holder.changeItemHeight(item.itemHeight)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.activity_item_homepage_club,parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Written by bindData on every bind and read only when the row is clicked, so a click must
         * not arrive before the first bind.
         */
        private lateinit var mClubEntity: ClubEntity
        val ivItemClubNumber: ImageView = itemView.findViewById(R.id.ivItemClubNumber)
        val ivItemClubAvatar: ImageView = itemView.findViewById(R.id.ivItemClubAvatar)
        val tvItemClubName: TextView = itemView.findViewById(R.id.tvItemClubName)
        val tvItemClubNumber: TextView = itemView.findViewById(R.id.tvItemClubNumber)

        init {
            // Applied once per holder, not per bind, so every row this binder creates gets it
            // whatever the bound data.
            ivItemClubNumber.show()
            itemView.setOnClickListener { view -> onItemClick(itemView, this, view) }
        }

        fun bindData(item: ClubEntity) {
            mClubEntity = item
        }

        /**
         * Null writes -2. Any other value replaces the height in the layout params the row already
         * got from being inflated against its parent.
         */
        fun changeItemHeight(height: Int?) {
            itemView.layoutParams
            if (height != null) {
                itemView.layoutParams.height = height
            }else{
                itemView.layoutParams.height = -2
            }
        }

        companion object {
            // Opens the detail page of the bound club
            @Suppress("UNUSED_PARAMETER")
            private fun onItemClick(itemView: View, holder: ViewHolder, view: View) {
                // A null club id is forwarded as an empty string.
                c_2.d(IActivityPageManager::class.java).z()
                    .startClubDetailActivity(itemView.context, holder.mClubEntity.id ?: "")
            }
        }
    }
}
