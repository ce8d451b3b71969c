/*
 * Binds the top-level comments of a dynamic's detail page into rows: a circular avatar that opens
 * the author's ScrawlOthersActivity, the name, a localized time, the area and the text. Every bind
 * builds a fresh DynamicSecondCommentAdapter for the row's nested RecyclerView and feeds it the
 * item's secondComments. A tap on a reply is passed, with its parent comment, to the
 * OnSecondCommentClickListener given at construction. The row's read-more label is then chosen
 * from commentNum and how many replies the nested adapter now holds.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.bumptech.glide.request.RequestOptions

class DynamicFirstCommentAdapter(val secondCommentClickListener: OnSecondCommentClickListener) :
    BaseQuickAdapter<FirstCommentResponse, QuickViewHolder>() {
    /**
     * Reassigned on every bind, so it only points at the nested adapter of the most recently bound
     * row, not at any particular row's replies.
     */
    lateinit var secondCommentAdapter: DynamicSecondCommentAdapter

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every row uses the same layout whatever viewType is.
        return QuickViewHolder(R.layout.layout_founds_carlife_dynamic_item_first_comment, parent)
    }

    /**
     * Implemented by the host to learn which reply was tapped and under which top-level comment.
     */
    interface OnSecondCommentClickListener {
        fun onSecondCommentClick(
            firstCommentResponse: FirstCommentResponse,
            secondCommentResponse: SecondCommentResponse
        )
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: FirstCommentResponse?
    ) {
        // A null avatar becomes an empty string, so the click wiring and the Glide load below
        // still run for this row.
        item?.let {
            (it.avatar ?: "").let { avatar ->
                holder.getView<ImageView>(R.id.img_dynamic_avatar).apply {
                    this.setOnClickListener {
                        // Opens the commenter's profile, passing userId as a String. This is wired
                        // on every bind, so a reused row never opens its previous author.
                        this@DynamicFirstCommentAdapter.context.startActivity(
                            Intent(
                                this@DynamicFirstCommentAdapter.context, ScrawlOthersActivity::class.java
                            ).putExtra("userId", item.userId.toString())
                        )
                    }
                    // GIF avatars go through asGif so they animate. Both branches otherwise share
                    // the same options and placeholder. A missing or failed avatar shows the
                    // default one, never the image a reused row showed before.
                    if (avatar.endsWith(".gif")) {
                        Glide.with(this)
                            .asGif()
                            .load(avatar)
                            .apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, this@DynamicFirstCommentAdapter.context.resources.getColor(R.color.black))))
                            .placeholder(R.mipmap.img_dianpu_default_avatar)
                            .error(R.mipmap.img_dianpu_default_avatar)
                            .into(this)
                    } else {
                        Glide.with(this)
                            .load(avatar)
                            .apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, this@DynamicFirstCommentAdapter.context.resources.getColor(R.color.black))))
                            .placeholder(R.mipmap.img_dianpu_default_avatar)
                            .error(R.mipmap.img_dianpu_default_avatar)
                            .into(this)
                    }
                }
            }

            // The time is formatted with the language stored under "Language" in DataStoreUtils,
            // or "zh" when nothing is stored.
            holder.setText(R.id.tv_dynamic_username, "${it.nickname}")
                .setText(
                    R.id.tv_dynamic_time,
                    "${
                        TimeUtil.formatDynamicDate(
                            item.createTime,
                            DataStoreUtils.getSyncData(
                                "Language", "zh"
                            ).toString()
                        )
                    }"
                )
                .setText(R.id.tv_dynamic_area, context.resources.getString(R.string.left_parenthesis) + it.commentArea)
                .setText(R.id.tv_dynamic_content, "${it.content}")

            //根据二级评论，设置适配器,指定layoutManager
            val rvList = holder.getView<RecyclerView>(R.id.rv_dynamic_second_comment)
            // A new LinearLayoutManager is attached on each bind, because the nested list is
            // rebuilt together with its adapter.
            rvList.layoutManager = LinearLayoutManager(rvList.context)
            // A new adapter per bind means a recycled row never keeps the previous comment's
            // replies, even when this item has none to submit.
            secondCommentAdapter = DynamicSecondCommentAdapter().apply {
                // getItem returns null for a position outside the list, and the check below drops
                // that tap instead of reporting it.
                setOnItemClickListener { adapter, _, position ->
                    val secondItem = adapter.getItem(position)
                    if (secondItem != null) {
                        // item is the parent FirstCommentResponse captured by this bind, so the
                        // host gets the right parent for the tapped reply.
                        secondCommentClickListener.onSecondCommentClick(item, secondItem)
                    }
                }
            }
            rvList.adapter = secondCommentAdapter

            //提交数据
            if (item.secondComments.size > 0) {
                // An empty list is not submitted, and the fresh adapter already holds no items.
                secondCommentAdapter.submitList(item.secondComments)
            }

            //设置查看更多view
            if (item.commentNum <= 2) {
                // With two or fewer comments in total there is nothing more to show.
                holder.setGone(R.id.tv_dynamic_comment_read_more, true)
            } else {
                holder.setVisible(R.id.tv_dynamic_comment_read_more, true)
                // itemCount is the number of replies just submitted. When exactly two are shown,
                // the label counts the rest: commentNum 3 gives 1 with the singular item_comment
                // string, and commentNum 7 gives 5 with the plural items_comments.
                if (secondCommentAdapter.itemCount == 2) {
                    if (item.commentNum - 2 == 1) {
                        holder.setText(
                            R.id.tv_dynamic_comment_read_more,
                            "${context.resources.getString(R.string._see)} ${item.commentNum - 2} ${context.resources.getString(R.string.item_comment)}"
                        )
                    } else {
                        holder.setText(
                            R.id.tv_dynamic_comment_read_more,
                            "${context.resources.getString(R.string._see)} ${item.commentNum - 2} ${context.resources.getString(R.string.items_comments)}"
                        )
                    }
                } else {
                    // Otherwise the generic read_more label appears only when more comments exist
                    // than are shown. For example, commentNum 5 with 5 replies hides it, and
                    // commentNum 5 with 3 replies shows it.
                    if (item.commentNum <= secondCommentAdapter.itemCount) {
                        holder.setGone(R.id.tv_dynamic_comment_read_more, true)
                    } else {
                        holder.setVisible(R.id.tv_dynamic_comment_read_more, true)
                        holder.setText(
                            R.id.tv_dynamic_comment_read_more,
                            context.resources.getString(R.string.read_more).toString()
                        )
                    }
                }
            }
        }
    }
}
