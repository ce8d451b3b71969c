package com.android.ddat.activity.dynamic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activityexport.entity.DynamicEntity
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * A post (dynamic) as the post lists show it (the community home's
 * PostFragment and a user's UserPostFragment): the author, the time,
 * the text and the like and comment counts; a tap opens the post's detail. from names the list
 * it is in ("FROM_MINE": a user's own posts); viewLifecycleOwner is the list's view owner.
 */
class DynamicEntityViewBinder(
    val from: String = "",
    val viewLifecycleOwner: LifecycleOwner
) : ItemViewBinder<DynamicEntity, DynamicEntityViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivDynamicAvatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tvDynamicNickname)
        val tvTime: TextView = itemView.findViewById(R.id.tvDynamicTime)
        val tvContent: TextView = itemView.findViewById(R.id.tvDynamicContent)
        val tvLikeNum: TextView = itemView.findViewById(R.id.tvDynamicLikeNum)
        val tvCommentNum: TextView = itemView.findViewById(R.id.tvDynamicCommentNum)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.activity_item_dynamic, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: DynamicEntity, payloads: List<Any>) {
        // a like changed: only the like count is redrawn
        val like = payloads.filterIsInstance<LikePayload>().lastOrNull()
        if (like != null) {
            item.isGiveLike = like.isGiveLike
            item.likeNum = like.likeNum
            holder.tvLikeNum.text = item.likeNum.toString()
        } else {
            onBindViewHolder(holder, item)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DynamicEntity) {
        c_2.d(IImageLoader::class.java).z().loadRoundAvatar(item.avatar, holder.ivAvatar)
        holder.tvNickname.text = item.nickname
        holder.tvTime.text = item.createTime
        holder.tvContent.text = item.content
        holder.tvLikeNum.text = item.likeNum.toString()
        holder.tvCommentNum.text = item.commentNum.toString()
        holder.itemView.setOnClickListener {
            (c_2.d(IFoundPageManager::class.java).z() as? IFoundPageManager)?.startDynamicDetailActivity(it.context, item.id)
        }
    }
}
