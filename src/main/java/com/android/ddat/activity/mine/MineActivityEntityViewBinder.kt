/*
 * Binds ClubActivityEntity items in a multitype RecyclerView list. Each row is an ActivityCardView
 * plus one action button. onBindViewHolder stores the entity in the holder, then styles the button
 * from the first state that matches: review failed, sign-in, post review, poster, or none. The
 * holder's click listeners are set once at creation and check the same states, in the same order,
 * against the stored entity, which keeps the button's look and its action in step. Sign-in and
 * review taps go to the optional listener; the other actions open pages or a dialog directly.
 */
package com.android.ddat.activity.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.activity.R
import com.android.ddat.activity.widght.ActivityCardView
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.android.ddat.library.ui.R as UiR
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * @Description: 个人中心的活动
 */
class MineActivityEntityViewBinder(val listener: IMiniActivityCardClickListener? = null) :
    ItemViewBinder<ClubActivityEntity, MineActivityEntityViewBinder.ViewHolder>() {

    /**
     * Callbacks for the two button actions this binder does not handle itself. Both receive the
     * bound entity and the holder's absolute adapter position at the moment of the click.
     */
    interface IMiniActivityCardClickListener {
        fun onClickSignInActivity(clubActivityEntity: ClubActivityEntity, position: Int)

        fun onClickPostDynamicForActivity(clubActivityEntity: ClubActivityEntity, position: Int)

    }

    /**
     * Listeners are attached once per holder in init and read mClubActivityEntity only when
     * clicked, so they act on the item last bound rather than the one present at creation.
     */
    class ViewHolder(itemView: View, listener: IMiniActivityCardClickListener?) :
        RecyclerView.ViewHolder(itemView) {

        val activityCard: ActivityCardView = itemView.findViewById(R.id.activityCard)
        val tvActivityAction: TextView = itemView.findViewById(R.id.tvActivityAction)

        init {
            // Tapping anywhere on the row opens the activity detail page for the bound entity's
            // id.
            itemView.setOnClickListener {
                c_2.d(IActivityPageManager::class.java).z()
                    .startActivityDetailActivity(itemView.context, mClubActivityEntity.id ?: "")
            }

            tvActivityAction.setOnClickListener {
                // A REVIEW_FAILED status takes priority over every can-show check, matching the
                // branch order in onBindViewHolder.
                if (mClubActivityEntity.status == "REVIEW_FAILED") {
                    // For a failed review the button only explains why: a message dialog shows
                    // auditRemark, with a single action whose handler is empty.
                    val builder = HisignDialog.MessageDialogBuilder(itemView.context)
                    builder.setMessage("审核未通过原因：${mClubActivityEntity.auditRemark}")
                        .addErrorAction("我知道了") { _: HisignDialog, _: Int ->
                        }
                        .show()
                } else if (mClubActivityEntity.canShowSignIn()) {
                    // absoluteAdapterPosition is read at click time, so the callback receives the
                    // row's current position even if items have moved since binding.
                    listener?.onClickSignInActivity(mClubActivityEntity, absoluteAdapterPosition)
                } else if (mClubActivityEntity.canShowReview()) {
                    listener?.onClickPostDynamicForActivity(mClubActivityEntity, absoluteAdapterPosition)
                } else if (mClubActivityEntity.canShowPoster()) {
                    c_2.d(IActivityPageManager::class.java).z()
                        .startActivityShareRecordActivity(itemView.context, mClubActivityEntity.id ?: "")
                }
            }
        }

        /**
         * Set by bindData and read only inside the click listeners, so init itself never reads it.
         */
        private lateinit var mClubActivityEntity: ClubActivityEntity

        fun bindData(item: ClubActivityEntity) {
            mClubActivityEntity = item
        }
    }


    /**
     * Runs on every bind, including recycled holders. Each visible branch sets the background,
     * text colour and compound drawables, so no style from a previous item carries over.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ClubActivityEntity) {
        holder.bindData(item)
        holder.activityCard.setActivity(item,true)
        if (item.status == "REVIEW_FAILED") {
            holder.tvActivityAction.show()
            holder.tvActivityAction.setText("审核未通过")
            holder.tvActivityAction.setBackgroundResource(R.drawable.activity_shape_r4_f5f5f8)
            // setCompoundDrawables draws a drawable using the bounds it already has, so the bounds
            // are set to its intrinsic size first; without that step the icon would have empty
            // bounds.
            var drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.activity_icon_qa_red)
            drawable?.setBounds(
                0, 0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight)
            holder.tvActivityAction.setCompoundDrawables(
                null,
                null,
                drawable,
                null
            )
            holder.tvActivityAction.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    UiR.color.c_fa5151
                )
            )
        } else if (item.canShowSignIn()) {
            holder.tvActivityAction.show()
            holder.tvActivityAction.setText("立即签到")
            holder.tvActivityAction.setBackgroundResource(R.drawable.activity_shape_r4_ffd336)
            holder.tvActivityAction.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    UiR.color.c_333333
                )
            )
            // Clears any red icon that an earlier REVIEW_FAILED bind left on this recycled button.
            holder.tvActivityAction.setCompoundDrawables(null,null,null,null)
        } else if (item.canShowReview()) {
            holder.tvActivityAction.show()
            holder.tvActivityAction.setText("发布精彩回顾")
            holder.tvActivityAction.setBackgroundResource(R.drawable.activity_shape_r4_ffd336)
            holder.tvActivityAction.setCompoundDrawables(null,null,null,null)
            holder.tvActivityAction.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    UiR.color.c_333333
                )
            )
        } else if (item.canShowPoster()) {
            holder.tvActivityAction.show()
            holder.tvActivityAction.setText("活动记录")
            holder.tvActivityAction.setBackgroundResource(R.drawable.activity_shape_r4_ffd336)
            holder.tvActivityAction.setCompoundDrawables(null,null,null,null)
            holder.tvActivityAction.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    UiR.color.c_333333
                )
            )
        } else {
            // Hidden when no state matches; the button's click listener has no matching branch in
            // that case either.
            holder.tvActivityAction.hide()
        }

    }

    /**
     * Each new holder receives the binder's listener, so every row shares it; when it is null,
     * sign-in and review taps do nothing.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.activity_item_mine_activity, parent, false), listener)
    }

}
