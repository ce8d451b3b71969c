/*
 * Binds the replies under one top-level comment into rows showing the avatar, name, localized
 * time, area and text. The avatar opens ScrawlOthersActivity with the reply's userId and loads as
 * an animated GIF when its URL ends in .gif. When the reply names someone it answers, the text is
 * built as a SpannableString whose nickname part is tappable and tinted gold. LinkMovementMethod
 * is set on that view so the tap reaches the span. Taps on a whole row go to whatever item click
 * listener the owner installs, as DynamicFirstCommentAdapter does.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.bumptech.glide.request.RequestOptions

class DynamicSecondCommentAdapter :
    BaseQuickAdapter<SecondCommentResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every row uses the same layout whatever viewType is.
        return QuickViewHolder(R.layout.layout_founds_carlife_dynamic_item_second_comment, parent)
    }


    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: SecondCommentResponse?
    ) {
        item?.let {
            // The avatar load and the profile click are set up only when avatar is non-null.
            it.avatar?.let { avatar ->
                holder.getView<ImageView>(R.id.img_dynamic_avatar)
                    .apply {
                        this.setOnClickListener {
                            this@DynamicSecondCommentAdapter.context.startActivity(
                                Intent(
                                    this@DynamicSecondCommentAdapter.context, ScrawlOthersActivity::class.java
                                ).putExtra("userId", item.userId.toString())
                            )
                        }

                        // The GIF branch differs only by asGif, which makes the image animate.
                        // Both branches crop the avatar to a circle with a zero-width black border
                        // and use the default avatar as placeholder.
                        if (avatar.endsWith(".gif")) {
                            Glide.with(this)
                                .asGif()
                                .load(item.avatar.toString())
                                .apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, this@DynamicSecondCommentAdapter.context.resources.getColor(R.color.black))))
                                .placeholder(R.mipmap.img_dianpu_default_avatar)
                                .error(drawable)
                                .into(this)
                        } else {
                            Glide.with(this)
                                .load(item.avatar.toString())
                                .apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, this@DynamicSecondCommentAdapter.context.resources.getColor(R.color.black))))
                                .placeholder(R.mipmap.img_dianpu_default_avatar)
                                .error(drawable)
                                .into(this)
                        }
                    }
            }
            // The time uses the stored "Language" setting, or "zh" if unset, the same as the
            // top-level rows.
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
            // TextUtils.isEmpty treats null and "" alike, so both fall through to plain content.
            if (!TextUtils.isEmpty(it.replyNickname)) {
                //回复昵称部分可点击，并单独着色
                val copywriting = context.resources.getString(R.string.reply_to).toString()
                val nickName = it.replyNickname.toString()
                val content = it.content
                // The text is laid out as prefix, then nickname, then a colon and a space, then
                // the content.
                val spannable = SpannableString("$copywriting$nickName: $content")

                val click = object : ClickableSpan() {
                    // Opens ScrawlOthersActivity with this row's item.userId as a String extra.
                    override fun onClick(widget: View) {
                        context.startActivity(
                            Intent(
                                context, ScrawlOthersActivity::class.java
                            ).putExtra("userId", item.userId.toString())
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                    }

                }
                // The span covers only the nickname. With a 4-character prefix and the nickname
                // "Ann", it spans indices 4 up to 7, exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
                // span from growing when text is inserted at either edge.
                spannable.setSpan(
                    click,
                    copywriting.length,
                    copywriting.length + nickName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Over the same range, this span turns the underline off, recolors the nickname
                // dianpu_gold and clears the link and background colors, so the name shows as
                // colored plain text.
                val underline = object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.apply {
                            color = context.resources.getColor(R.color.dianpu_gold)
                            linkColor = 0
                            bgColor = 0
                            isUnderlineText = false
                        }
                    }
                }
                spannable.setSpan(
                    underline,
                    copywriting.length,
                    copywriting.length + nickName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Without LinkMovementMethod, the TextView would not pass touches on to the
                // ClickableSpan.
                holder.getView<TextView>(R.id.tv_dynamic_content).movementMethod =
                    LinkMovementMethod.getInstance()
                holder.getView<TextView>(R.id.tv_dynamic_content).text = spannable
            } else {
                // Replies without a reply target show their content as plain text with no spans.
                holder.setText(R.id.tv_dynamic_content, "${it.content}")
            }
        }
    }
}
