package com.android.ddat.activity.dynamic

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.activityexport.entity.DynamicEntity
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder
import com.tornerex.library.utils.dp

/**
 * A post of a list (the community home's group pages, a user's posts): the author's avatar and
 * name, the text, and its like and comment counts; tapping it opens the post's detail. [from] says
 * which list shows it ("FROM_MINE" for the user's own); the rows live as long as
 * [viewLifecycleOwner]'s view. Written for issue 8 from its callers.
 */
class DynamicEntityViewBinder(
    private val from: String? = null,
    private val viewLifecycleOwner: LifecycleOwner
) : ItemViewBinder<DynamicEntity, DynamicEntityViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(12.dp, 12.dp, 12.dp, 12.dp)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val head = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val avatar = ImageView(context)
        head.addView(avatar, LinearLayout.LayoutParams(32.dp, 32.dp))
        val name = TextView(context).apply { setPadding(8.dp, 0, 0, 0); setTextColor(0xFF333333.toInt()) }
        head.addView(name)
        row.addView(head)
        val content = TextView(context).apply { setTextColor(0xFF333333.toInt()) }
        row.addView(content)
        val counts = TextView(context).apply { setTextColor(0xFF999999.toInt()) }
        row.addView(counts)
        return ViewHolder(row, avatar, name, content, counts)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DynamicEntity) {
        (c_2.d(IImageLoader::class.java).z() as IImageLoader).loadRoundAvatar(item.avatar, holder.ivAvatar)
        holder.tvNickname.text = item.nickname
        holder.tvContent.text = item.content
        holder.tvCounts.text = "赞 ${item.likeNum}  评论 ${item.commentNum}"
        holder.itemView.setOnClickListener {
            (c_2.d(IFoundPageManager::class.java).z() as IFoundPageManager?)?.startDynamicDetailActivity(it.context, item.id)
        }
    }

    class ViewHolder(
        row: LinearLayout,
        val ivAvatar: ImageView,
        val tvNickname: TextView,
        val tvContent: TextView,
        val tvCounts: TextView
    ) : RecyclerView.ViewHolder(row)
}
