/*
 * Binds AttentionResponse rows into follow_items views for a quick-adapter list: the nickname, an
 * optional intro, a bordered avatar loaded with Glide, and a follow button styled by follow state.
 * Every item read is null-safe. A null item passes null texts and leaves the button exactly as it
 * was last bound.
 */
package com.tornerex.diantu.ui.personal.follow

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.AttentionResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class FollowAdapter : BaseQuickAdapter<AttentionResponse, QuickViewHolder>() {


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {

        return QuickViewHolder(R.layout.follow_items, parent)
    }


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AttentionResponse?) {
        holder.setText(R.id.nikeName, item?.nickname)
        // The trimmed intro is used only for the emptiness check. An intro made only of spaces
        // therefore counts as empty and hides the view, but the untrimmed text is what gets shown.
        val briefIntroduce = if (!TextUtils.isEmpty(item?.briefIntroduction)) {
            item?.briefIntroduction?.trim()?.toString()
        } else null
        if (!TextUtils.isEmpty(briefIntroduce)) {
            holder.setText(R.id.briefIntroduce, item?.briefIntroduction)
            holder.setVisible(R.id.briefIntroduce, true)
        } else {
            // The view is set to gone rather than invisible, so the row collapses when there is no
            // intro.
            holder.setGone(R.id.briefIntroduce, true)
        }
        val pic = holder.getView<ImageView>(R.id.authorPic)
        // Using the view's current drawable as the placeholder keeps a recycled row's old image
        // until the new one arrives. A failed load shows default_avatar.
        Glide.with(pic).load(item?.avatar).apply(
            RequestOptions().transform(transform.CircleBorderTransformation(1, context.resources.getColor(R.color.text_gray)))
                .error(R.mipmap.default_avatar)
                .placeholder(pic.drawable)
        ).into(pic)
        item?.let {
            // A value of 1 gets the followed text, colour and background. Any other value,
            // including 0, gets the follow style.
            when (item.isAttention) {
                1 -> {
                    holder.setText(R.id.followButton, R.string.have_followed)
                    holder.setTextColorRes(R.id.followButton, R.color.text_primary)
                    holder.setBackgroundResource(R.id.followButton, R.drawable.shape_followed_bg)
                }
                else -> {
                    holder.setText(R.id.followButton, R.string.follow)
                    holder.setTextColorRes(R.id.followButton, R.color.text_white)
                    holder.setBackgroundResource(R.id.followButton, R.drawable.shape_follow_bg)

                }
            }
        }
    }
}
