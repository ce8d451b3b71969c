/*
 * Binds ClubResponse entries into recommended-club rows: Glide loads the icon, title and
 * introduction are set as text, and two buttons show the club's state. The join button follows
 * join, but the audit block runs afterwards and overrides it, so unless isAudit is 2 the join
 * button is hidden and a status button shows the audit result instead. Each bind sets the
 * visibility of both buttons, so a recycled row keeps no visibility from its previous item.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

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

class CarCircleCommandAdapter :
    BaseQuickAdapter<ClubResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every row inflates the same layout whatever viewType is.
        return QuickViewHolder(R.layout.item_recommend_common_rc, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ClubResponse?
    ) {
        // The cast assumes this id is an ImageView in item_recommend_common_rc.
        val ivClubIcon = holder.getView(R.id.iv_item_recommend_club_icon) as ImageView

        // Club icon with rounded corners, keeping the current image as placeholder
        Glide.with(ivClubIcon)
            .load(item?.icon.toString())
            .apply(
                RequestOptions().transform(
                    RoundedCorners(8f.dp.toInt())
                )
            )
            .placeholder(ivClubIcon.drawable)
            .into(ivClubIcon)

        holder.setText(R.id.tv_item_recommend_club_title, item?.clubName.toString())

        holder.setText(R.id.tv_item_recommend_club_content, item?.introduce.toString())

        // A null item skips this block; the audit block below then hides the join button.
        if (item != null) {
            // join 1 hides the button, 0 shows a green apply_join, and any other value, such as 2,
            // shows a gray applied.
            if (item.join == 1) {
                holder.setGone(R.id.btn_item_recommend_club_joined, true)
            } else {
                holder.setVisible(R.id.btn_item_recommend_club_joined, true)
                if (item.join == 0) {
                    holder.setBackgroundResource(
                        R.id.btn_item_recommend_club_joined,
                        R.drawable.shape_btn_green
                    )
                    holder.setTextColorRes(
                        R.id.btn_item_recommend_club_joined,
                        R.color.a1
                    )
                    holder.setText(R.id.btn_item_recommend_club_joined, R.string.apply_join)
                } else {
                    holder.setBackgroundResource(
                        R.id.btn_item_recommend_club_joined,
                        R.drawable.shape_btn_gray
                    )
                    holder.setTextColorRes(
                        R.id.btn_item_recommend_club_joined,
                        R.color.c4
                    )
                    holder.setText(R.id.btn_item_recommend_club_joined, R.string.applied)
                }
            }

        }

        // For isAudit 2 only the status button is hidden, and the join button keeps its state from
        // above. For any other value, including a null item, the join button is hidden. Example:
        // join 0 with isAudit 3 gives a hidden join button and a pink audit_pending status.
        if (item != null && item.isAudit == 2) {
            holder.setGone(R.id.btn_club_add_status, true)
        } else {
            holder.setGone(R.id.btn_item_recommend_club_joined, true)
            holder.setVisible(R.id.btn_club_add_status, true)
            // Only 1, 3, 4 and 5 set text and colour: 1 is green, the others pink, and any other
            // value sets neither.
            when (item?.isAudit) {
                1 -> {
                    holder.setText(R.id.btn_club_add_status, R.string.audit_passed)
                    holder.setTextColorRes(R.id.btn_club_add_status, R.color.green_dark)
                }

                3 -> {
                    holder.setText(R.id.btn_club_add_status, R.string.audit_pending)
                    holder.setTextColorRes(R.id.btn_club_add_status, R.color.pink)
                }

                4 -> {
                    holder.setText(R.id.btn_club_add_status, R.string.audit_rejected)
                    holder.setTextColorRes(R.id.btn_club_add_status, R.color.pink)
                }

                5 -> {
                    holder.setText(R.id.btn_club_add_status, R.string.audit_revoked)
                    holder.setTextColorRes(R.id.btn_club_add_status, R.color.pink)
                }
            }
        }
    }

}
