/*
 * Renders one club card in a multitype RecyclerView list. onCreateViewHolder inflates the card and
 * gives the optional listener to a ViewHolder, which sets up its click handlers once.
 * onBindViewHolder first stores the current ClubEntity in the holder, then fills in the avatar,
 * background, title, member line and join button. Both click handlers read that stored entity, so
 * bindData must run before any click. Clicks report the entity and its absolute adapter position
 * to IClubCardClickListener.
 */
package com.android.ddat.activity.chooseclub

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.activity.R
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.image.IImageLoader
import com.android.ddat.library.ui.R.drawable
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.drakeet.multitype.ItemViewBinder

class ClubEntityViewBinder(val listener: IClubCardClickListener? = null)  :
    ItemViewBinder<ClubEntity, ClubEntityViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ClubEntity) {
        // Stored first because holders are reused, and each bind must replace the previous row's
        // entity before a click can reach the listener.
        holder.bindData(item)
        val loader = com.bumptech.glide.c_2.d(IImageLoader::class.java).z() as IImageLoader
        // The IImageLoader is fetched and cast on every bind, and a null icon is passed as an
        // empty string.
        loader.loadRoundAvatar(item.icon ?: "", holder.ivItemClubImage)
        // isCheck is nullable, and only true marks the card as selected, so null and false both
        // get the white card with the check icon hidden. Both branches set a background because
        // recycled views keep the previous row's look.
        if (item.isCheck == true) {
            holder.itemView.setBackgroundResource(drawable.ui_shape_r8_storke_ffd336)
        } else {
            holder.itemView.setBackgroundResource(drawable.ui_shape_r8_ffffff)
        }
        holder.ivItemClubSelected.showOrHide(item.isCheck == true)
        // For example, userNum 12 gives "12名成员" ("12 members"), and an introduce of "Run daily"
        // makes the info line "12名成员 | Run daily". A null or empty introduce shows only the count.
        val memberNum = "${item.userNum}名成员"
        holder.tvItemClubTitle.text = item.clubName
        if ((item.introduce?.length ?: 0) > 0) {
            holder.tvItemClubInfo.text = memberNum + " | " + item.introduce
        } else {
            holder.tvItemClubInfo.text = memberNum
        }
        // join 0 shows an enabled "加入" (join) button and 2 shows a disabled "申请中" (applying)
        // button. Any other value hides it. A disabled view does not dispatch clicks, so
        // onJoinClubClick fires only for join 0.
        if (item.join == 0) {
            holder.tvItemClubJoinState.show()
            holder.tvItemClubJoinState.isEnabled = true
            holder.tvItemClubJoinState.text = "加入"
            holder.tvItemClubJoinState.setBackgroundResource(drawable.ui_shape_r14_ffd336)
        } else if (item.join == 2) {
            holder.tvItemClubJoinState.isEnabled = false
            holder.tvItemClubJoinState.show()
            holder.tvItemClubJoinState.text = "申请中"
            holder.tvItemClubJoinState.setBackgroundResource(drawable.ui_shape_r14_e1e2e8)
        } else {
            holder.tvItemClubJoinState.isEnabled = false
            holder.tvItemClubJoinState.hide()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view =
            inflater.inflate(R.layout.activity_item_club, parent, false)
        return ViewHolder(view, listener)
    }

    /**
     * Looks up the row's views once and keeps the last bound entity, which both click handlers
     * pass to the listener.
     */
    class ViewHolder(itemView: View, listener: IClubCardClickListener?) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mClubActivityEntity: ClubEntity
        val ivItemClubImage: ImageView = itemView.findViewById(R.id.ivItemClubImage)
        val tvItemClubTitle: TextView = itemView.findViewById(R.id.tvItemClubTitle)
        val tvItemClubInfo: TextView = itemView.findViewById(R.id.tvItemClubInfo)
        val ivItemClubSelected: ImageView = itemView.findViewById(R.id.ivItemClubSelected)
        val tvItemClubJoinState: TextView = itemView.findViewById(R.id.tvItemClubJoinState)

        init {
            // absoluteAdapterPosition is read at click time, so it gives the row's current place
            // even if items moved after binding. When the listener is null, clicks do nothing.
            itemView.setOnClickListener {
                listener?.onClubCardClick(
                    mClubActivityEntity,
                    absoluteAdapterPosition
                )
            }
            // The join label has its own handler, so taps on it reach onJoinClubClick and not the
            // card callback.
            tvItemClubJoinState.setOnClickListener {
                listener?.onJoinClubClick(
                    mClubActivityEntity,
                    absoluteAdapterPosition
                )
            }
        }

        fun bindData(item: ClubEntity) {
            mClubActivityEntity = item
        }
    }

    interface IClubCardClickListener {

        /**
         *
         * Description:点击卡片回调,按需处理
         * @param clubEntity
         * @param position
         */
        fun onClubCardClick(clubEntity: ClubEntity, position: Int)

        /**
         *
         * Description:点击加入回调，按需处理
         * @param clubEntity
         * @param position
         */
        fun onJoinClubClick(clubEntity: ClubEntity, position: Int)
    }
}
