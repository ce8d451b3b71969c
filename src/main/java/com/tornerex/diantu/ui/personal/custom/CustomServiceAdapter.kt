/*
 * Renders a customer-service chat list from ServiceMessageResponse items. The item's identityType
 * picks the left or right bubble layout. That bubble then gets the avatar, the nickname, and
 * either a picture or the text content. Glide loads avatars through a circular bordered transform
 * with a placeholder image, and loads pictures without a transform.
 */
package com.tornerex.diantu.ui.personal.custom

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ServiceMessageResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import transform.CircleBorderTransformation

class CustomServiceAdapter : BaseQuickAdapter<ServiceMessageResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_personal_custom_service_message, parent)
    }
    //绑定数据
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ServiceMessageResponse?) {
        item ?: return
        // identityType 1 uses the left layout, which also has an error button; 2 uses the right
        // layout. Any other value changes no views, so a recycled row keeps whatever it showed
        // before.
        if (item.identityType == 1) {
            holder.setVisible(R.id.rl_left, true)
            holder.setVisible(R.id.rl_right, false)
            // The personal_14 mipmap shows until the avatar loads, or stays if loading fails.
            Glide.with(context)
                .load(item.avatar.toString())
                .apply(RequestOptions().transform(CircleBorderTransformation(1, context.resources.getColor(R.color.avatar_border))))
                .placeholder(R.mipmap.personal_14)
                .into(holder.getView<ImageView>(R.id.iv_personal_left))
            holder.setText(R.id.tv_nickname_left, item.nickname.toString())

            // A non-empty pics marks a picture message. Both the picture and the text view are set
            // on every bind, because holders are reused and the other view would otherwise keep
            // the previous item's state.
            if (!TextUtils.isEmpty(item.pics)) {
                //图片
                holder.setVisible(R.id.iv_pics_left, true)
                holder.setGone(R.id.tv_message_left, true)
                Glide.with(context)
                    .load(item.pics.toString())
                    .into(holder.getView<ImageView>(R.id.iv_pics_left))
            } else {
                //文字
                holder.setGone(R.id.iv_pics_left, true)
                holder.setVisible(R.id.tv_message_left, true)
                holder.setText(R.id.tv_message_left, item.content.toString())
            }
            //是否发送错误
            if (item.isError) {
                // The error button is shown only when isError is set and is hidden otherwise, so a
                // reused row never keeps a stale error marker.
                holder.setVisible(R.id.btn_error_left, true)
            } else {
                holder.setGone(R.id.btn_error_left, true)
            }

        } else if (item.identityType == 2) {
            // Mirrors the left branch with the right-side view IDs, but has no error-button
            // handling.
            holder.setVisible(R.id.rl_left, false)
            holder.setVisible(R.id.rl_right, true)
            Glide.with(context)
                .load(item.avatar.toString())
                .apply(RequestOptions().transform(CircleBorderTransformation(1, context.resources.getColor(R.color.avatar_border))))
                .placeholder(R.mipmap.personal_14)
                .into(holder.getView<ImageView>(R.id.iv_personal_right))
            holder.setText(R.id.tv_nickname_right, item.nickname.toString())

            if (!TextUtils.isEmpty(item.pics)) {
                //图片
                holder.setVisible(R.id.iv_pics_right, true)
                holder.setGone(R.id.tv_message_right, true)
                Glide.with(context)
                    .load(item.pics.toString())
                    .into(holder.getView<ImageView>(R.id.iv_pics_right))
            } else {
                //文字
                holder.setGone(R.id.iv_pics_right, true)
                holder.setVisible(R.id.tv_message_right, true)
                holder.setText(R.id.tv_message_right, item.content.toString())
            }
        }

    }
}
