/*
 * Binds MessageResponse items into message_item rows with a title, a time and a content line.
 * Items whose produceType is 7, 9, 10, 11 or 12 get a tips line and a blue underlined link phrase
 * at the end of their summary. Other items show the plain summary, plus a details label only when
 * they carry a url.
 */
package com.tornerex.diantu.ui.message

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import android.widget.TextView
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.MessageResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * 消息适配器
 */
class MessageAdapter :
    BaseQuickAdapter<MessageResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.message_item,
            parent,
        )
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MessageResponse?,
    ) {
        holder.setText(
            R.id.name,
            item?.title.toString(),
        )
        holder.setText(
            R.id.time,
            TimeUtil.dateToDateByDefaultTimeZone(item?.createTime).toString(),
        )
        // summarize is computed before the null check so that both branches below share the same
        // text.
        val summarize = item?.summarize.toString()
        // Nothing below runs for a null item, so the content text and the visibility of expired_rl
        // and details_tv are left unset for that row.
        if (item != null) {
            if (
                item.produceType == 7 ||
                item.produceType == 9 ||
                item.produceType == 10 ||
                item.produceType == 11 ||
                item.produceType == 12
            ) {
                holder.setVisible(R.id.expired_rl, true)
                holder.setVisible(R.id.details_tv, true)
                // The tip follows produceType: 10 and 11 use qr_top_tips, 12 uses qr_bind_tips,
                // and 7 and 9 use qr_bm_tips.
                if (item.produceType == 10 || item.produceType == 11) {
                    holder.setText(
                        R.id.details_tv,
                        context.getString(R.string.qr_top_tips),
                    )
                } else if (item.produceType == 12) {
                    holder.setText(
                        R.id.details_tv,
                        context.getString(R.string.qr_bind_tips),
                    )
                } else {
                    holder.setText(
                        R.id.details_tv,
                        context.getString(R.string.qr_bm_tips),
                    )
                }
                val expired =
                    when (item.produceType) {
                        10 -> context.resources.getString(R.string.qr_top)
                        11 -> context.resources.getString(R.string.qr_relay)
                        12 -> context.resources.getString(R.string.qr_top)
                        else -> context.resources.getString(R.string.qr_bm)
                    }
                // The span always ends at the end of the text. If summarize already contains the
                // phrase, the span covers its last length characters. Otherwise the phrase is
                // appended. Example: a 13-character summary with a 5-character phrase gives an
                // 18-character text, with the span running from 13 to 18.
                val length = expired.length
                val endPos: String
                val startPos: Int
                if (summarize.contains(expired)) {
                    endPos = summarize
                    startPos = summarize.length - length
                } else {
                    endPos = "$summarize$expired"
                    startPos = summarize.length
                }
                val builder = SpannableString(endPos)
                builder.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Overriding updateDrawState recolours the underlined part with
                            // bg_blue instead of keeping the text colour.
                            ds.color = context.resources.getColor(R.color.bg_blue)
                            ds.isUnderlineText = true
                        }
                    },
                    startPos,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                holder.getView<TextView>(R.id.content).text = builder
            } else {
                holder.setText(
                    R.id.content,
                    summarize,
                )
                // 判断是否有短地址(判断是否需要显示详情按钮)
                if (!TextUtils.isEmpty(item.url)) {
                    holder.setVisible(R.id.expired_rl, true)
                    holder.setVisible(R.id.details_tv, true)
                    holder.setText(
                        R.id.details_tv,
                        context.getString(R.string.message_details),
                    )
                } else {
                    // Rows are reused, so these views must be hidden explicitly, or a row last
                    // bound to a link item would keep its details label.
                    holder.setGone(R.id.expired_rl, true)
                    holder.setGone(R.id.details_tv, true)
                }
            }
        }
    }
}
