/*
 * Binds MessageClassificationResponse items into message_classification_item rows. Each row shows
 * a bordered icon loaded with Glide, a title, a time and a summary, and an unread badge whose text
 * is capped at "99+".
 */
package com.tornerex.diantu.ui.message

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.MessageClassificationResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import transformation.BorderTransformation

/**
 * 消息列表按类型分类的适配器
 */
class MessageClassificationAdapter :
    BaseQuickAdapter<MessageClassificationResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(
            R.layout.message_classification_item,
            parent,
        )
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MessageClassificationResponse?,
    ) {
        val classificationIcon = holder.getView<ImageView>(R.id.classification_icon)
        // The image view's current drawable is the placeholder, so a reused row keeps its old
        // image until the new one loads. image_placeholder is shown if loading fails.
        Glide.with(classificationIcon)
            .load(item?.classificationIcon)
            .apply(
                RequestOptions()
                    .transform(
                        BorderTransformation(1, context.resources.getColor(R.color.bg_tip)),
                    ),
            )
            .error(R.mipmap.image_placeholder)
            .placeholder(classificationIcon.drawable)
            .into(classificationIcon)
        holder.setText(
            R.id.name,
            item?.title.toString(),
        )
        holder.setText(
            R.id.time,
            TimeUtil.dateToDateByDefaultTimeZone(item?.createTime).toString(),
        )
        holder.setText(
            R.id.content,
            item?.summarize.toString(),
        )
        if (item != null) {
            // Badge rule: 0 or below hides num_tv, 1 to 99 shows the number (42 gives "42"), and
            // anything above 99 shows "99+" (150 gives "99+").
            if (item.messageNum > 0) {
                holder.setVisible(R.id.num_tv, true)
                if (item.messageNum > 99) {
                    holder.setText(
                        R.id.num_tv,
                        "99+",
                    )
                } else {
                    holder.setText(R.id.num_tv, item.messageNum.toString())
                }
            } else {
                // Hiding the badge explicitly matters because rows are reused and could otherwise
                // keep an earlier count.
                holder.setGone(R.id.num_tv, true)
            }
        }
    }
}
