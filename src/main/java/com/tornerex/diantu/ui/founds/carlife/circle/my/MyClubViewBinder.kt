/*
 * Binds a ClubResponse to a club row showing the avatar, name and introduction plus two status
 * labels, one for membership and one for review state. onBindViewHolder stores the item in the
 * holder, sets the membership label from join, then lets the review label from isAudit override
 * it. Tapping a row opens club detail for the stored item's id through IActivityPageManager, so
 * the click always follows the latest bind.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.app.export.entity.ClubResponse
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class MyClubViewBinder : ItemViewBinder<ClubResponse, MyClubViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ClubResponse) {
        holder.bindData(item)
        // An IImageLoader is obtained on each bind and draws the icon as a round avatar into
        // ivAvatar.
        val iImageLoader = c_2.d(IImageLoader::class.java).z()
        iImageLoader.loadRoundAvatar(item.icon ?: "", holder.ivAvatar)
        holder.tvName.text = item.clubName
        holder.tvContent.text = item.introduce

        // A join of 1 hides the label and 0 shows the add style; any other value shows str_joined
        // on the grey frame background, so a join of 2 shows the joined style.
        if (item.join == 1) {
            holder.tvJoin.hide()
        } else {
            holder.tvJoin.show()
            if (item.join == 0) {
                holder.tvJoin.setBackgroundResource(R.drawable.shape_radius_frame_main_bg)
                holder.tvJoin.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color_main))
                holder.tvJoin.setText(R.string.str_add)
            } else {
                holder.tvJoin.setBackgroundResource(R.drawable.shape_radius_frame_grey_bg)
                holder.tvJoin.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color_third))
                holder.tvJoin.setText(R.string.str_joined)
            }
        }


        // This block must run after the join block because any isAudit other than 2 hides tvJoin
        // again; with join 0 and isAudit 1 the row shows only str_club_join_apply.
        if (item.isAudit == 2) {
            holder.tvAudit.hide()
        } else {
            holder.tvAudit.show()
            holder.tvJoin.hide()
            if (item.isAudit == 1) {
                holder.tvAudit.setText(R.string.str_club_join_apply)
                holder.tvAudit.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.club_join_audit))
            } else if (item.isAudit == 3) {
                holder.tvAudit.setText(R.string.str_club_join_fail)
                holder.tvAudit.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.club_join_audit_no))
            } else if (item.isAudit == 4) {
                holder.tvAudit.setText(R.string.str_club_leave_apply)
                holder.tvAudit.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.club_join_audit_no))
            } else if (item.isAudit == 5) {
                holder.tvAudit.setText(R.string.str_club_create_fail)
                holder.tvAudit.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.club_join_audit_no))
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View = inflater.inflate(R.layout.item_club, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView
        val tvName: TextView
        val tvContent: TextView

        //右侧俱乐部加入状态
        val tvJoin: TextView

        //审核中按钮
        val tvAudit: TextView
        /**
         * Assigned only in bindData; the click listener reads it, so a tap before binding would
         * throw.
         */
        private lateinit var mClubEntity: ClubResponse

        init {
            ivAvatar = itemView.findViewById(R.id.iv_avatar)
            tvName = itemView.findViewById(R.id.tv_name)
            tvContent = itemView.findViewById(R.id.tv_content)
            tvJoin = itemView.findViewById(R.id.tv_join)
            tvAudit = itemView.findViewById(R.id.tv_audit)
            // The listener is built once per holder in init, and it reads mClubEntity when clicked
            // rather than when created, which keeps the id matched to whatever item a recycled row
            // now shows.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val  path =
                        c_2.d(
                            IActivityPageManager::class.java
                        ).z();
                    path.startClubDetailActivity(
                        itemView.getContext(),
                        mClubEntity.id ?: ""
                    );
                }
            })
        }

        fun bindData(clubEntity: ClubResponse) {
            mClubEntity = clubEntity
        }
    }
}
