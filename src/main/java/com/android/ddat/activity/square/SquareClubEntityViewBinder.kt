/*
 * Renders each ClubEntity as a card in the square list and routes two taps. A tap on the card
 * opens the club detail page. A tap on the join label sends the entity and its adapter position to
 * the optional IClubCardClickListener given to the binder. The binder passes that listener into
 * every ViewHolder when it is created. onBindViewHolder first stores the item so both click
 * handlers registered in init act on it. It then sets the highlight background from isCheck, the
 * title, the member count with an optional introduction, the join label from join, and the
 * visibility of the activity cell.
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
import com.android.ddat.activity.widght.ActivityCellView
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.image.IImageLoader
import com.android.ddat.library.ui.R as UiR
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * 社卡列表
 */
class SquareClubEntityViewBinder(val listener: IClubCardClickListener? = null) :
    ItemViewBinder<ClubEntity, SquareClubEntityViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.activity_item_square_club, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ClubEntity) {
        holder.bindData(item)
        c_2.d(IImageLoader::class.java).z().loadRoundAvatar(item.icon ?: "", holder.ivItemClubImage)
        // Only true picks the stroked highlight background; false and null both give the plain
        // white one.
        if (item.isCheck == true) {
            holder.itemView.setBackgroundResource(UiR.drawable.ui_shape_r8_storke_ffd336)
        } else {
            holder.itemView.setBackgroundResource(UiR.drawable.ui_shape_r8_ffffff)
        }
        holder.tvItemClubTitle.text = item.clubName
        val baseTags = "${item.userNum}名成员"
        // For example, userNum 12 with introduce "abc" gives "12名成员 | abc", while a null or empty
        // introduce leaves just "12名成员".
        if (item.introduce.isNullOrEmpty().not() && item.introduce!!.isNotEmpty()) {
            holder.tvItemClubInfo.text = "$baseTags | ${item.introduce}"
        } else {
            holder.tvItemClubInfo.text = baseTags
        }
        // join 0 shows an enabled 加入 label and 2 shows a disabled 申请中 label. Any other value hides
        // the label.
        if (item.join == 0) {
            //未加入
            holder.tvItemClubJoinState.show()
            // isEnabled and visibility are set in every branch because RecyclerView reuses
            // holders, so state from a previously bound item must not carry over.
            holder.tvItemClubJoinState.isEnabled = true
            holder.tvItemClubJoinState.text = "加入"
            holder.tvItemClubJoinState.setBackgroundResource(UiR.drawable.ui_shape_r14_ffd336)
        } else if (item.join == 2) {
            holder.tvItemClubJoinState.isEnabled = false
            holder.tvItemClubJoinState.show()
            holder.tvItemClubJoinState.text = "申请中"
            holder.tvItemClubJoinState.setBackgroundResource(UiR.drawable.ui_shape_r14_e1e2e8)
        } else {
            holder.tvItemClubJoinState.isEnabled = false
            holder.tvItemClubJoinState.hide()
        }
        // Visibility is set on every bind, while setActivity runs only when activity is non-null.
        holder.activityCellView.showOrHide(item.activity != null)
        item.activity?.let {
            holder.activityCellView.setActivity(it, false)
        }

    }

    interface IClubCardClickListener {
        /**
         * 加入俱乐部
         * @param clubEntity ClubEntity
         */
        fun onJoinClubClick(clubEntity: ClubEntity, position: Int)
    }

    /**
     * The listener is captured by the click handler once at creation; the entity and position are
     * read only when the label is tapped.
     */
    class ViewHolder(itemView: View, listener: IClubCardClickListener?) : RecyclerView.ViewHolder(itemView) {
        val ivItemClubImage: ImageView = itemView.findViewById(R.id.ivItemClubImage)
        val tvItemClubTitle: TextView = itemView.findViewById(R.id.tvItemClubTitle)
        val tvItemClubInfo: TextView = itemView.findViewById(R.id.tvItemClubInfo)
        val tvItemClubJoinState: TextView = itemView.findViewById(R.id.tvItemClubJoinState)
        val activityCellView: ActivityCellView = itemView.findViewById(R.id.activityCellView)
        private lateinit var mClubActivityEntity: ClubEntity
        fun bindData(item: ClubEntity) {
            mClubActivityEntity = item
        }

        init {
            itemView.setOnClickListener {
                c_2.d(IActivityPageManager::class.java).z().startClubDetailActivity(itemView.context, mClubActivityEntity.id ?: "")
            }
            tvItemClubJoinState.setOnClickListener {
                // absoluteAdapterPosition is read at tap time, so it reflects the holder's
                // position then, not at bind time.
                listener?.onJoinClubClick(mClubActivityEntity, absoluteAdapterPosition)
            }
        }
    }
}
