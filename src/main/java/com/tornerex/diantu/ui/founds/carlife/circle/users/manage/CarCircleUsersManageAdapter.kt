/*
 * Binds each club member row in a selectable member list. Each row gets a check icon from the
 * item's isCheck flag, the nickname, a bordered avatar loaded with Glide, and a role button shown
 * only for admins. Every non-null bind sets each of these views explicitly, so a recycled row does
 * not keep the previous member's check state, image or button.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.manage

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.bumptech.glide.request.RequestOptions
import transformation.BorderTransformation

class CarCircleUsersManageAdapter : BaseQuickAdapter<ClubUserResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_car_circle_users_manage, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ClubUserResponse?) {
        val ivCheck = holder.getView<ImageView>(R.id.iv_user_check)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)

        item?.let {
            // The check icon depends only on isCheck, so toggling selection means changing that
            // flag and rebinding the row.
            if (it.isCheck) {
                ivCheck.setImageResource(R.mipmap.ic_check_circle_24px_contained)
            } else {
                ivCheck.setImageResource(R.mipmap.ic_check_circle_24px_outlined)
            }

            holder.setText(R.id.tv_nick_name, it.nickname.toString())
            // Avatar URLs ending in ".gif" load as animated GIFs. The test is case-sensitive, so
            // "a.GIF" takes the static branch.
            it.avatar?.let {avatar ->
                if (avatar.endsWith(".gif")) {
                    Glide.with(context).asGif().load(item.avatar.toString())
                        .apply(
                            RequestOptions()
                                .transform(BorderTransformation(0, context.resources.getColor(R.color.purple_500)))
                        )
                        .placeholder(R.mipmap.ic_default_avatar)
                        .into(ivAvatar)
                } else {
                    Glide.with(context).load(item.avatar.toString())
                        .apply(
                            RequestOptions()
                                .transform(BorderTransformation(0, context.resources.getColor(R.color.purple_500)))
                        )
                        .placeholder(R.mipmap.ic_default_avatar)
                        .into(ivAvatar)
                }
            } ?: run {
                // With no avatar, any Glide request on this recycled view is cleared first, so a
                // late load cannot replace the default image set next.
                Glide.with(context).clear(ivAvatar)
                ivAvatar.setImageResource(R.mipmap.ic_default_avatar)
            }
            if (it.userType == "admin") {
                holder.setVisible(R.id.btn_user_role,true)
            } else {
                holder.setGone(R.id.btn_user_role,true)
            }
        }

    }
}
