/*
 * Binds each BlacklistResponse to an item_blacklist row. The nickname goes into the name text, and
 * Glide loads the avatar URL into the avatar image through a CircleBorderTransformation. A
 * placeholder drawable shows while the image loads.
 */
package com.tornerex.diantu.ui.personal.notification

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.BlacklistResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import transform.CircleBorderTransformation

class BlacklistAdapter : BaseQuickAdapter<BlacklistResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_blacklist, parent)
    }

    /**
     * item may be null. In that case the name text receives null and Glide receives a null model.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: BlacklistResponse?) {
        holder.setText(R.id.name, item?.blacklistNickname)
        val ivAvatar = holder.getView<ImageView>(R.id.avatar)
        Glide.with(context)
            .load(item?.blacklistUserAvatar)
            .placeholder(R.drawable.img_person_green)
            .apply(RequestOptions().transform(CircleBorderTransformation(1, context.resources.getColor(R.color.avatar_border))))
            .into(ivAvatar)
    }
}
