/*
 * Binds each topic user row: the nickname, an optional introduction, a circular bordered avatar
 * loaded through Glide, and a follow button whose text, color and background depend on
 * isAttention. The button is hidden on the row whose userId matches the stored "user_id", so users
 * see no follow button for themselves.
 */
package com.tornerex.diantu.ui.founds.topic.user

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.common.utils.DataStoreUtils.readStringData
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.TopicUserResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import transform.CircleBorderTransformation

class TopicUserAdapter : BaseQuickAdapter<TopicUserResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_topic_user_list, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TopicUserResponse?) {
        holder.setText(R.id.item_topic_user_item_nickname, item?.nickname)
        // The introduction is shown only when it still has text after trimming, but the untrimmed
        // text is what gets displayed. Every branch sets the view's visibility, so a recycled row
        // does not keep the state of its previous item.
        if (!TextUtils.isEmpty(item?.briefIntroduction)) {
            val mText = item?.briefIntroduction?.trim()
            if (!TextUtils.isEmpty(mText)) {
                holder.setVisible(R.id.item_topic_user_item_nickname_introduction, true)
                holder.setText(R.id.item_topic_user_item_nickname_introduction, item?.briefIntroduction)
            } else {
                holder.setGone(R.id.item_topic_user_item_nickname_introduction, true)
            }
        } else {
            holder.setGone(R.id.item_topic_user_item_nickname_introduction, true)
        }
        val mAvatar = holder.getView<ImageView>(R.id.item_topic_user_avatar)
        // The avatar is cropped to a circle with a border of 1 in the publish_bg color.
        Glide.with(context).load(item?.avatar).apply(
            RequestOptions().transform(CircleBorderTransformation(1, context.resources.getColor(R.color.publish_bg)))
        ).into(mAvatar)
        // Compares the row's userId with the stored "user_id" each time a row is bound.
        if (item?.userId == readStringData("user_id")) {
            holder.setGone(R.id.item_topic_user_follow_or_cancel, true)
        } else {
            holder.setVisible(R.id.item_topic_user_follow_or_cancel, true)
            item?.let {
                // Value 1 gets the followed style in red. Any other value, including 2 after an
                // unfollow, gets the white unfollowed style.
                if (it.isAttention == 1) {//已经关注
                    holder.setText(R.id.item_topic_user_follow_or_cancel, R.string.tab_title_attention_already)
                    holder.setTextColorRes(R.id.item_topic_user_follow_or_cancel, R.color.red)
                    holder.setBackgroundResource(R.id.item_topic_user_follow_or_cancel, R.drawable.shape_follow_bg)
                } else {//未关注
                    holder.setText(R.id.item_topic_user_follow_or_cancel, R.string.btn_title_attention)
                    holder.setTextColorRes(R.id.item_topic_user_follow_or_cancel, R.color.white)
                    holder.setBackgroundResource(R.id.item_topic_user_follow_or_cancel, R.drawable.shape_un_follow_bg)
                }
            }
        }
    }
}
