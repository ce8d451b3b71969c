/*
 * Renders each detail row as a left title and a right text, where optional highlighted text
 * becomes a clickable span. A tap dispatches on produceObjectType: most types open another
 * module's detail page through a page manager fetched with c_2.d(...).z(), "copy" puts the row's
 * content on the clipboard, and "originOrder" is handed back to the hosting listener. Unknown or
 * null types do nothing. ViewHolder looks up its two TextViews once and keeps the item it last
 * bound.
 */
package com.tornerex.diantu.ui.personal.score

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clipboard.copyToClip
import com.android.ddat.IRedEnvelopePageManager
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.taskexport.ITaskPageManager
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.personal.entity.FormatScoreDetailItemEntity
import com.tornerex.library.span.SpanBuilderHelper
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class ScoreDetailContentViewBinder(val listener: IScoreDetailContentViewBinder) :
    ItemViewBinder<FormatScoreDetailItemEntity, ScoreDetailContentViewBinder.ViewHolder>() {

    /**
     * Builds the right-hand text from the plain content, then, when highLightContent is non-null,
     * adds a space and a clickable blue span. For example, content "A" with highlight "B" renders
     * as "A B", and only "B" is clickable. The space is left out when content is empty.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: FormatScoreDetailItemEntity) {
        holder.bindData(item)
        holder.tvItemLeftTitle.text = item.title
        val builder = SpannableStringBuilder()

        val content = item.content ?: ""

        SpanBuilderHelper.addSpan(builder, "#333333", content)
        val highLightContent = item.highLightContent
        if (highLightContent != null) {
            if (content.isNotEmpty()) {
                SpanBuilderHelper.addSpan(builder, "#333333", " ")
            }
            SpanBuilderHelper.addClickSpan(
                builder,
                com.tornerex.diantu.R.color.font_highlight_blue_2,
                holder.itemView.context,
                highLightContent.toString()
            ) { onClick(holder.itemView.context, item.produceObjectType, item.produceObjectId,item.content,listener) }
        }
        holder.tvItemRightContent.text = builder
        holder.tvItemRightContent.setTextSize(14f)
        // LinkMovementMethod lets the click span receive taps; without it the span is only drawn.
        holder.tvItemRightContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only "copy" uses content; the click span passes the row's raw content, and a null content
     * copies an empty string.
     */
    fun onClick(
        context: Context,
        produceObjectType: String?,
        produceObjectId: String?,
        content: String? = null,
        listener: IScoreDetailContentViewBinder
    ) {
        // Matches exact strings. "ad" and "otherAd" both open the task detail for a user, while
        // "myAd" opens it for the owner.
        when (produceObjectType) {
            "ad", "otherAd" -> {
                (c_2.d(ITaskPageManager::class.java).z() as ITaskPageManager).startTaskDetailForUser(
                    context,
                    produceObjectId ?: ""
                )
            }
            "activity" -> {
                (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).startActivityDetailActivity(
                    context,
                    produceObjectId ?: ""
                )
            }
            "club" -> {
                (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).startClubDetailActivity(
                    context,
                    produceObjectId ?: ""
                )
            }
            "scrawl" -> {
                (c_2.d(IFoundPageManager::class.java).z() as IFoundPageManager).startScrawlDetailActivity(
                    context,
                    produceObjectId ?: "",
                    produceObjectId ?: ""
                )
            }
            "copy" -> {
                context.copyToClip(content ?: "")
            }
            "myAd" -> {
                (c_2.d(ITaskPageManager::class.java).z() as ITaskPageManager).startTaskDetailForOwner(
                    context,
                    produceObjectId ?: ""
                )
            }
            "originOrder" -> {
                // This is the only branch that uses the listener, so the hosting screen decides
                // how the original order opens.
                listener.onClickCheckOriginOrder(produceObjectId)
            }
            "redPacket" -> {
                (c_2.d(IRedEnvelopePageManager::class.java).z() as IRedEnvelopePageManager).startRedEnvelopeDetailActivity(
                    context,
                    produceObjectId ?: "",
                    from = "DiamondScoreDetailActivity"
                )
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The inflated layout must contain tvItemLeftTitle and tvItemRightContent, because
        // ViewHolder looks both up as non-null TextViews.
        return ViewHolder(inflater.inflate(R.layout.layout_focus_income_item, parent, false), listener)
    }

    class ViewHolder(itemView: View, listener: IScoreDetailContentViewBinder) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * Replaced by bindData on every bind, so it holds the item last shown in this recycled
         * holder.
         */
        private var mScoreDetailTitle: FormatScoreDetailItemEntity? = null
        val tvItemLeftTitle: TextView = itemView.findViewById(R.id.tvItemLeftTitle)
        val tvItemRightContent: TextView = itemView.findViewById(R.id.tvItemRightContent)

        fun bindData(item: FormatScoreDetailItemEntity) {
            mScoreDetailTitle = item
        }
    }

    /**
     * DiamondScoreDetailActivity implements this to handle the "originOrder" link.
     */
    interface IScoreDetailContentViewBinder {
        fun onClickCheckOriginOrder(produceObjectId: String?)
    }
}
