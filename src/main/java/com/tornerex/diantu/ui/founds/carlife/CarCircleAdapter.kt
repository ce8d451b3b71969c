/*
 * Binds each ClubResponse to an item_car_circle row by loading the club icon into a rounded image,
 * setting the name, then configuring two buttons from the join and isAudit codes. The join code
 * decides whether btnMoreItem shows and, if so, its style and label. The isAudit check runs
 * afterwards and, for any value other than 2, hides btnMoreItem and shows btnState instead. Both
 * buttons get their visibility set on every bind, so a recycled row never keeps a stale show or
 * hide from a previous item.
 */
package com.tornerex.diantu.ui.founds.carlife

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixdarex.czh.common.ext.dp

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 车圈列表适配器
 * */
class CarCircleAdapter : BaseQuickAdapter<ClubResponse, QuickViewHolder>() {

    /**
     * Every view type inflates the same item_car_circle layout.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder =
        QuickViewHolder(R.layout.item_car_circle, parent)

    /**
     * item may be null: the join block is then skipped, and the isAudit check sees null, which is
     * not 2, so btnMoreItem is hidden and btnState is shown.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ClubResponse?) {
        val iv_img = holder.getView<ImageView>(R.id.iv_img)
        iv_img.let {
            // Corners are rounded to 8dp by the transform. The error image is the default logo
            // resource, so a failed load shows that logo.
            Glide.with(it)
                .load(item?.icon.toString())
                .apply(
                    RequestOptions().transform(
                        RoundedCorners(8f.dp.toInt())
                    )
                )
                .placeholder(R.mipmap.field_logo)
                .error(R.mipmap.field_logo)
                .into(iv_img)

        }
        // A null item or null clubName still goes through toString() before reaching the TextView.
        holder.setText(R.id.tv_name, item?.clubName.toString())
        item?.let {
            // A join value of 1 hides the action button, and any other value shows it.
            if (it.join == 1) {
                holder.setGone(R.id.btnMoreItem, true)
            } else {
                holder.setVisible(R.id.btnMoreItem, true)
                // A join value of 0 gets the enabled background, color_create_auth text and the
                // request_create label. Any other value except 1, for example 2, gets the pressed
                // background, white text and join_community.
                if (it.join == 0) {
                    holder.setBackgroundResource(
                        R.id.btnMoreItem,
                        com.tornerex.diantu.R.drawable.bg_corners_reven16_enable
                    )
                    holder.setTextColorRes(
                        R.id.btnMoreItem,
                        com.tornerex.diantu.R.color.color_create_auth
                    )
                    holder.setText(R.id.btnMoreItem, R.string.request_create)
                } else {
                    holder.setBackgroundResource(
                        R.id.btnMoreItem,
                        R.drawable.bg_corners_reven16_pressed
                    )
                    holder.setTextColorRes(
                        R.id.btnMoreItem,
                        R.color.white
                    )
                    holder.setText(R.id.btnMoreItem, R.string.join_community)
                }
            }
        }
        // This runs after the join block, so any isAudit other than 2 overrides what join chose.
        // For example, join=0 with isAudit=1 hides btnMoreItem and shows btnState reading
        // pending_review. isAudit=2 hides btnState and leaves btnMoreItem as join set it.
        if (item?.isAudit == 2) {
            holder.setGone(R.id.btnState, true)
        } else {
            holder.setGone(R.id.btnMoreItem, true)
            holder.setVisible(R.id.btnState, true)
            // Only 1, 3, 4 and 5 set the label and style. Any other value, null included, shows
            // btnState without changing its text, colour or background.
            when (item?.isAudit) {
                1 -> {
                    holder.setText(R.id.btnState, R.string.pending_review)
                    holder.setTextColorRes(
                        R.id.btnState,
                        com.tornerex.diantu.R.color.teal_200
                    )
                    holder.setBackgroundResource(
                        R.id.btnState,
                        com.tornerex.diantu.R.drawable.bg_corners_reven8_disable
                    )
                }

                // Codes 3, 4 and 5 share teal_700 text and the reven8_enable background and differ
                // only in label. Code 1 alone uses teal_200 and the reven8_disable background.
                3 -> {
                    holder.setText(R.id.btnState, R.string.state_invite_accepted)
                    holder.setTextColorRes(
                        R.id.btnState,
                        com.tornerex.diantu.R.color.teal_700
                    )
                    holder.setBackgroundResource(
                        R.id.btnState,
                        com.tornerex.diantu.R.drawable.bg_corners_reven8_enable
                    )
                }

                4 -> {
                    holder.setText(R.id.btnState, R.string.review_rejected)
                    // 审核拒绝
                    holder.setTextColorRes(
                        R.id.btnState,
                        com.tornerex.diantu.R.color.teal_700
                    )
                    holder.setBackgroundResource(
                        R.id.btnState,
                        com.tornerex.diantu.R.drawable.bg_corners_reven8_enable
                    )
                }

                5 -> {
                    holder.setText(R.id.btnState, R.string.status_dissolved)
                    holder.setTextColorRes(
                        R.id.btnState,
                        R.color.teal_700
                    )
                    holder.setBackgroundResource(
                        R.id.btnState,
                        R.drawable.bg_corners_reven8_enable
                    )
                }
            }

        }
    }
}
