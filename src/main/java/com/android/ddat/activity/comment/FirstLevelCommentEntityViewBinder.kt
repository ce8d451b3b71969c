/*
 * Binds a top-level comment row together with its loaded replies. The payload bind records which
 * reply page just arrived and then falls through to the full bind. The full bind rebuilds every
 * reply row from item.secondComments, because holders are recycled. The page number is kept on the
 * entity, not the holder, so the next "more replies" tap asks for that page plus one.
 */
package com.android.ddat.activity.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activity.comment.entity.FirstLevelCommentEntity
import com.android.ddat.activity.comment.entity.SecondCommentListCallback
import com.android.ddat.activity.comment.entity.SecondLevelCommentEntity
import com.android.ddat.image.IImageLoader
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

/**
 * A row of a comment list (ActivityCommentsFragment and
 * ScrawlCommentsDialogFragment): the top-level comment with its
 * loaded replies under it, and a "more replies" text while more are to be loaded. Taps on the
 * comment, on a reply and on "more replies" go to the listener; "more replies" asks for the page
 * after the last one loaded.
 */
class FirstLevelCommentEntityViewBinder(val listener: ICommentClickListener) :
    ItemViewBinder<FirstLevelCommentEntity, FirstLevelCommentEntityViewBinder.ViewHolder>() {

    interface ICommentClickListener {
        fun onClickFirstLevelComment(firstLevelCommentEntity: FirstLevelCommentEntity)

        fun onClickSecondLevelComment(
            firstLevelCommentEntity: FirstLevelCommentEntity,
            secondLevelCommentEntity: SecondLevelCommentEntity
        )

        /**
         * pageNo is the next page to load, not the last one loaded.
         */
        fun onClickExpandMoreComment(firstLevelCommentId: String, pageNo: Int)
    }

    /**
     * Views are looked up once per holder, not on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivCommentAvatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tvCommentNickname)
        val tvContent: TextView = itemView.findViewById(R.id.tvCommentContent)
        val tvTime: TextView = itemView.findViewById(R.id.tvCommentTime)
        val llSecondComments: LinearLayout = itemView.findViewById(R.id.llSecondComments)
        val tvExpandMore: TextView = itemView.findViewById(R.id.tvExpandMoreComment)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.activity_item_first_level_comment, parent, false))

    /**
     * For example, a payload with pageNo 2 sets secondPageNo to 2, so the next tap asks for page
     * 3. With no such payload, secondPageNo is left as it was.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: FirstLevelCommentEntity, payloads: List<Any>) {
        // a page of replies came in: the next "more replies" asks for the page after it
        payloads.filterIsInstance<SecondCommentListCallback>().lastOrNull()?.let { item.secondPageNo = it.pageNo }
        onBindViewHolder(holder, item)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FirstLevelCommentEntity) {
        // A missing avatar is passed as an empty URL.
        c_2.d(IImageLoader::class.java).z().loadRoundAvatar(item.avatar ?: "", holder.ivAvatar)
        holder.tvNickname.text = item.nickname ?: ""
        holder.tvContent.text = item.content ?: ""
        holder.tvTime.text = item.createTime ?: ""
        // Replaced on each bind so the click reports the comment shown now.
        holder.itemView.setOnClickListener { listener.onClickFirstLevelComment(item) }
        // A recycled holder may still hold another comment's replies; without this they would pile
        // up.
        holder.llSecondComments.removeAllViews()
        val inflater = LayoutInflater.from(holder.itemView.context)
        item.secondComments?.forEach { reply ->
            val row = inflater.inflate(R.layout.activity_item_second_level_comment, holder.llSecondComments, false) as TextView
            // With a replyNickname the row reads "A ▸ B: text", otherwise "A: text".
            row.text = if (reply.replyNickname.isNullOrEmpty()) "${reply.nickname ?: ""}: ${reply.content ?: ""}"
            else "${reply.nickname ?: ""} ▸ ${reply.replyNickname}: ${reply.content ?: ""}"
            row.setOnClickListener { listener.onClickSecondLevelComment(item, reply) }
            holder.llSecondComments.addView(row)
        }
        // Hidden when there are no replies so the empty container leaves no gap.
        holder.llSecondComments.showOrHide(!item.secondComments.isNullOrEmpty())
        // secondEnd is set by the view model from commentNum compared with the replies that came
        // with the comment.
        holder.tvExpandMore.showOrHide(!item.secondEnd)
        // With secondPageNo 0 this asks for page 1, which replaces the replies that came with the
        // comment.
        holder.tvExpandMore.setOnClickListener { listener.onClickExpandMoreComment(item.id ?: "", item.secondPageNo + 1) }
    }
}
