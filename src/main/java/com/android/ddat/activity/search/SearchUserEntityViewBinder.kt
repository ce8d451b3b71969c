/*
 * Binds one found user to the search_item_user row: a round avatar, the name and a follow button.
 * The button's text, background and tap action all depend on the user's attention value. Taps go
 * to the IOnFollowClickListener the binder was built with, carrying only the user id. Any change
 * to the row has to come from the caller rebinding it with updated data.
 */
package com.android.ddat.activity.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activity.entity.SearchUserInfoEntity
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * One found user of the events module's search: avatar, name and a follow button (in
 * SearchResultUserFragment): the button follows a user not yet followed and asks to
 * unfollow one who is.
 */
class SearchUserEntityViewBinder(private val listener: IOnFollowClickListener) :
    ItemViewBinder<SearchUserInfoEntity, SearchUserEntityViewBinder.ViewHolder>() {

    interface IOnFollowClickListener {
        fun onFollowClick(userId: String)
        fun onUnFollowClick(userId: String)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.search_item_user, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SearchUserInfoEntity) {
        // A user with no avatar is loaded with an empty url.
        c_2.d(IImageLoader::class.java).z().loadRoundAvatar(item.avatar ?: "", holder.ivAvatar)
        holder.tvName.text = item.nickname
        // Only an attention value of 1 counts as followed. Any other value, including null, shows
        // the follow state.
        val followed = item.attention == 1
        holder.tvFollow.setText(if (followed) R.string.carlife3_followed else R.string.carlife3_follow)
        holder.tvFollow.setBackgroundResource(if (followed) R.drawable.carlife3_bg_followed else R.drawable.carlife3_bg_follow)
        holder.tvFollow.setOnClickListener {
            // followed is the value from the last bind. A tap therefore follows the shown state
            // until the item is bound again.
            if (followed) listener.onUnFollowClick(item.userId) else listener.onFollowClick(item.userId)
        }
    }

    /**
     * The three views are looked up once for each holder and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivSearchUserAvatar)
        val tvName: TextView = itemView.findViewById(R.id.tvSearchUserName)
        val tvFollow: TextView = itemView.findViewById(R.id.tvSearchUserFollow)
    }
}
