/*
 * Shows one row per user who liked a dynamic, with a circular avatar, the nickname and a follow
 * button styled from isAttention. Each row comes from one layout, and onBindViewHolder resets
 * every view it touches on each bind, so a recycled row never keeps the previous user's avatar,
 * button visibility or follow style. DynamicLikedFragment registers the clicks on itemFollowBtn
 * and itemImg, changes isAttention on items and calls set so the changed row is bound again.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.DynamicGiveLikeResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class DynamicLikedAdapter : BaseQuickAdapter<DynamicGiveLikeResponse, QuickViewHolder>() {
    /**
     * Every view type inflates the same item layout, so the adapter has a single kind of row.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.fragment_dynamic_liked_item,
            parent
        )
    }

    /**
     * A null item leaves the row as it was; otherwise the avatar, nickname and follow button are
     * all bound again.
     */
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DynamicGiveLikeResponse?
    ) {
        item?.let { userInfo ->
            userInfo.avatar?.let {
                val dynamicLikedInfoImg: ImageView = holder.getView<ImageView>(R.id.itemImg)
                // GIF handling is chosen by a case-sensitive suffix test, so a URL ending in
                // ".GIF" or with text after ".gif" goes through the ordinary bitmap branch; both
                // branches crop to a circle with a zero-width border and show face_defult_no_frame
                // while loading and on error.
                if (it.endsWith(".gif")) Glide.with(context)
                    .asGif().load(item.avatar.toString())
                    .apply(
                        RequestOptions.bitmapTransform(
                            CropCircleWithBorderTransformation(
                                0,
                                context.resources.getColor(R.color.textView_hint_color)
                            )
                        )
                    )
                    .placeholder(R.drawable.face_defult_no_frame)
                    .error(R.drawable.face_defult_no_frame)
                    .into(dynamicLikedInfoImg)
                else Glide.with(context)
                    .load(item.avatar.toString())
                    .apply(
                        RequestOptions.bitmapTransform(
                            CropCircleWithBorderTransformation(
                                0,
                                context.resources.getColor(R.color.textView_hint_color)
                            )
                        )
                    )
                    .placeholder(R.drawable.face_defult_no_frame)
                    .error(R.drawable.face_defult_no_frame)
                    .into(dynamicLikedInfoImg)
            } ?: holder.getView<ImageView>(R.id.itemImg).let { img ->
                Glide.with(context).clear(img)
                // With no avatar, the pending Glide request on this recycled ImageView is cleared
                // first, so a late load started for an earlier item cannot overwrite the default
                // face set here.
                img.setImageResource(R.drawable.face_defult_no_frame)
            }
            holder.setText(R.id.itemContent, userInfo.nickname.toString()) // 用户昵称
            // The follow button is hidden on the current user's own row, matched against user_id
            // read from DataStoreUtils; every other row must make it visible again, because a
            // recycled holder may have had it gone.
            if (userInfo.giveLikeUserId == DataStoreUtils.readStringData("user_id")) {
                holder.setGone(R.id.itemFollowBtn, true) // 关注按钮
            } else {
                holder.setVisible(R.id.itemFollowBtn, true) // 关注按钮
                // Only isAttention == 1 shows the followed text and style; 2, 0 or any other value
                // gets the not-followed look, and the fragment writes 2 after an unfollow.
                when (userInfo.isAttention) {
                    1 -> {
                        holder.setText(
                            R.id.itemFollowBtn,
                            context.resources.getString(R.string.dynamic_detail_item_followed)
                        ) // 已关注
                        holder.setTextColorRes(R.id.itemFollowBtn, R.color.subscribe_text)
                        holder.setBackgroundResource(
                            R.id.itemFollowBtn,
                            R.drawable.dynamic_subscribed_background
                        )
                    }
                    else -> {
                        holder.setText(
                            R.id.itemFollowBtn,
                            context.resources.getString(R.string.dynamic_detail_item_no_follow)
                        ) // 未关注
                        holder.setTextColorRes(R.id.itemFollowBtn, R.color.follow_text)
                        holder.setBackgroundResource(
                            R.id.itemFollowBtn,
                            R.drawable.dynamic_follow_background
                        )
                    }
                }
            }
        }
    }
}
