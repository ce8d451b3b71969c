/*
 * Binds club member entries into item_club_user rows for a list adapter. An entry whose userId is
 * "add" becomes an invite tile. Every other entry shows the nickname, an optional introduction, a
 * follow or unfollow button and an avatar with a border loaded by Glide. The follow button is
 * hidden on the row whose userId matches the user_id value read from DataStoreUtils.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

import transformation.BorderTransformation

class CarCircleUsersAdapter :
    BaseQuickAdapter<ClubUserResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every view type inflates the same layout; the invite tile and member rows differ only in
        // how onBindViewHolder fills it.
        return QuickViewHolder(R.layout.item_club_user, parent)
    }


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ClubUserResponse?) {
        val userHeadImageView = holder.getView<ImageView>(R.id.userHeadImageView)
        // A null item leaves the recycled row untouched, so it keeps whatever the previous binding
        // set.
        if (item != null) {
            if (item.userId == "add") {
                // Clearing first stops a pending avatar load from a recycled member row from
                // overwriting the add icon when it finishes.
                Glide.with(userHeadImageView).clear(userHeadImageView)
                userHeadImageView.setImageResource(R.mipmap.ic_add_user)
                holder.setText(R.id.clubUserNick, R.string.invite_member)
                // The invite tile hides the follow button and the introduction, which only member
                // rows fill in.
                holder.setGone(R.id.attention, true)
                holder.setGone(R.id.clubUserExplain, true)
            } else {
                holder.setText(R.id.clubUserNick, item.nickname.toString())
                // Shows the introduction only when it is non-null and not blank: the first check
                // rejects null or empty text, the second rejects whitespace-only text such as "
                // ", which trims to empty.
                if (!TextUtils.isEmpty(item.briefIntroduction) && !TextUtils.isEmpty(item.briefIntroduction?.trim().toString()))
                {
                    holder.setVisible(R.id.clubUserExplain, true)
                    holder.setText(R.id.clubUserExplain, item.briefIntroduction.toString())
                } else {
                    holder.setGone(R.id.clubUserExplain, true)
                }
                // A row for the stored current user id never offers a follow button.
                if (item.userId == DataStoreUtils.readStringData("user_id")) {
                    holder.setGone(R.id.attention, true)
                } else {
                    holder.setVisible(R.id.attention, true)
                    // An isAttention of 1 shows the cancel label in the light style; any other
                    // value, including 0, shows the follow label in the filled blue style.
                    if (item.isAttention == 1) {
                        holder.setText(R.id.attention, context.resources.getString(R.string.cancel_follow))
                        holder.setTextColorRes(R.id.attention, R.color.blue_50375D)
                        holder.setBackgroundResource(R.id.attention, R.drawable.cornered_azure_white_bg)
                    } else {
                        holder.setText(R.id.attention, context.resources.getString(R.string.follow))
                        holder.setTextColorRes(R.id.attention, R.color.white_FFFFFF)
                        holder.setBackgroundResource(R.id.attention, R.drawable.blue_50375d_bg)
                    }
                }
                // When avatar is null no load starts; any pending load is cleared and the view
                // shows the default avatar.
                item.avatar?.let {
                    // Avatar URLs containing ".gif" load as animated GIFs; both branches use the
                    // same border, placeholder, and the default avatar as the fallback.
                    if (it.contains(".gif")) {
                        Glide.with(userHeadImageView)
                            .asGif()
                            .load(item.avatar.toString())
                            .apply(
                                RequestOptions()
                                    .transform(
                                        BorderTransformation(0, context.resources.getColor(R.color.avatar_border))
                                    )
                            )
                            .placeholder(R.mipmap.ic_car_user)
                            .error(R.mipmap.ic_car_user)
                            .into(userHeadImageView)
                    } else {
                        Glide.with(userHeadImageView)
                            .load(item.avatar.toString())
                            .apply(
                                RequestOptions()
                                    .transform(
                                        BorderTransformation(0, context.resources.getColor(R.color.avatar_border))
                                    )
                            )
                            .placeholder(R.mipmap.ic_car_user)
                            .error(R.mipmap.ic_car_user)
                            .into(userHeadImageView)
                    }
                } ?: run {
                    Glide.with(userHeadImageView).clear(userHeadImageView)
                    userHeadImageView.setImageResource(R.mipmap.ic_car_user)
                }
            }
        }
    }
}
