/*
 * Binds club member rows in a RecyclerView, each showing a nickname and a circular avatar. Two
 * marker items, whose userId is "add" or "remove", show a fixed label and a vector icon instead of
 * user data. Real users' avatars are loaded through Glide: a GIF request is used when the URL ends
 * in .gif, otherwise a plain one. Both kinds are cropped to a circle with a zero-width border and
 * show a group placeholder while loading.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

class CarCircleSettingsUserAdapter :
    BaseQuickAdapter<ClubUserResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.recycler_carlife_circle_settings_club_user_item, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ClubUserResponse?) {
        // The cast throws if the club_user_avatar view in the layout is not an ImageView.
        val avatarImageView = holder.getView<View>(R.id.club_user_avatar) as ImageView
        // A null item leaves the recycled row showing whatever it was bound to before.
        item?.let {
            // Cancels any Glide load still pending on this recycled view, so a late avatar cannot
            // overwrite a marker icon or another user's image.
            Glide.with(context).clear(avatarImageView)
            when (it.userId) {
                "add" -> {
                    holder.setText(R.id.club_user_nickname, R.string.string_club_member_add)
                    avatarImageView.setImageResource(R.drawable.vector_add)
                }
                "remove" -> {
                    holder.setText(R.id.club_user_nickname, R.string.string_club_member_remove)
                    avatarImageView.setImageResource(R.drawable.vector_remove)
                }
                else -> {
                    // toString turns a null nickname into the literal text "null".
                    holder.setText(R.id.club_user_nickname, it.nickname.toString())
                    // avatar 是 gif 就加载 asGif().load()
                    if (it.avatar?.endsWith(".gif") == true) {
                        // Requests a GIF resource so animated avatars keep animating after the
                        // circle crop.
                        Glide.with(context).asGif().load(it.avatar.toString())
                            .apply(
                                RequestOptions().transform(
                                    CropCircleWithBorderTransformation(
                                        0, context
                                            .resources.getColor(R.color.status_bar)
                                    )
                                )
                            )
                            .placeholder(R.drawable.vector_group).into(avatarImageView)
                    } else {
                        // dontAnimate drops the fade from the placeholder. A null avatar becomes
                        // the string "null" and is passed to Glide as the URL.
                        Glide.with(context).load(it.avatar.toString())
                            .apply(
                                RequestOptions().transform(
                                    CropCircleWithBorderTransformation(
                                        0, context
                                            .resources.getColor(R.color.status_bar)
                                    )
                                )
                            )
                            .dontAnimate()
                            .placeholder(R.drawable.vector_group)
                            .into(avatarImageView)
                    }
                }
            }
        }
    }
}
