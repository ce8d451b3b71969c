/*
 * Binds each join application to a list row with its avatar, nickname, application message and a
 * status area. Avatars ending in ".gif" load as animated GIFs and all others load as static
 * images, both with the same rounded-corner transform and placeholder. Rows with status "wait"
 * show the pass and refuse buttons and hide tv_content. Every other status hides the buttons and
 * shows a result text instead.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ClubApplyListResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import transform.RoundCornerWithBorderWidthTransform

class CarCircleJoinApplyAdapter(
) : BaseQuickAdapter<ClubApplyListResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_carcircle_applylist, parent)
    }

    /**
     * A null item binds nothing, so the row keeps whatever the recycled view showed before.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ClubApplyListResponse?) {
        item?.let {
            val imageView: ImageView = holder.getView(R.id.iv_head)
            // With a null avatar, any earlier load is cleared and the placeholder is shown.
            if (item.avatar != null) {
                // The check is case-sensitive and looks at the end of the whole string, so ".GIF",
                // or a URL with a query after ".gif", loads as a static image.
                if (item.avatar.endsWith(".gif")) {
                    Glide.with(context)
                        .asGif()
                        .load(item.avatar.toString())
                        .apply(
                            RequestOptions()
                                .transform(
                                    RoundCornerWithBorderWidthTransform(
                                        0,
                                        context.resources.getColor(R.color.color_middle_text)
                                    )
                                )
                        )
                        .placeholder(R.mipmap.img_whol)
                        .into(imageView)
                } else {
                    Glide.with(context)
                        .load(item.avatar.toString())
                        .apply(
                            RequestOptions()
                                .transform(
                                    RoundCornerWithBorderWidthTransform(
                                        0,
                                        context.resources.getColor(R.color.color_middle_text)
                                    )
                                )
                        )
                        .placeholder(R.mipmap.img_whol)
                        .into(imageView)
                }
            } else {
                // Views are recycled, so a load started for an earlier item could still be running
                // and overwrite the placeholder.
                Glide.with(context).clear(imageView)
                imageView.setImageResource(R.mipmap.img_whol)
            }
            holder.setText(R.id.tv_nickname, item.nickname.toString())
            holder.setText(R.id.tv_applymsg, item.title.toString())
            // For example, "wait" shows both buttons, "pass" shows has_agreed, and "refuse" or any
            // unknown status falls through to fastjoin_rejected.
            if (item.status== "wait") {
                holder.setVisible(R.id.btn_pass, true)
                holder.setVisible(R.id.btn_refuse, true)
                holder.setGone(R.id.tv_content, true)
            } else {
                if (item.status== "pass") {
                    holder.setText(R.id.tv_content, R.string.has_agreed)
                } else {
                    holder.setText(R.id.tv_content, R.string.fastjoin_rejected)
                }
                // Both branches set all three views, so a recycled row never keeps another item's
                // buttons or text.
                holder.setVisible(R.id.btn_pass, false)
                holder.setVisible(R.id.btn_refuse, false)
                holder.setVisible(R.id.tv_content, true)
            }
        }
    }
}
