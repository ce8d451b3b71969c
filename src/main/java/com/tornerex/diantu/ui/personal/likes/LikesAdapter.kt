/*
 * Binds each like record to a row showing a circular avatar, the nickname, a sentence that ends in
 * the quoted liked content, a follow button and a time. The quoted part has a clickable span that
 * opens a dynamic or scrawl detail screen, plus an underline span used only to recolour it. The
 * follow button's text and style depend on isAttention, and the button is hidden on the signed-in
 * user's own entries. LikesActivity handles clicks on the button and updates isAttention
 * afterwards.
 */
package com.tornerex.diantu.ui.personal.likes

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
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
import com.tornerex.diantu.data.bean.response.LikesResponse
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

class LikesAdapter : BaseQuickAdapter<LikesResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.view_like_item, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LikesResponse?) {
        val avatar = holder.getView<ImageView>(R.id.mCircleAvatar)
        // Shows the placeholder while the image loads and keeps the view's current drawable on
        // error. The image is cropped to a circle with a 1-pixel border in the light divider
        // colour.
        Glide.with(avatar).load(item?.avatar).apply {
            placeholder(R.mipmap.ic_place_holder)
            error(avatar.drawable)
            apply(
                RequestOptions().transform(
                    CropCircleWithBorderTransformation(1, context.resources.getColor(R.color.divider_color_light))
                )
            )
        }.into(avatar)
        holder.setText(R.id.mName, item?.nickname)
        // start and count locate the quoted part in a text built as verbalTrick, then 「, then the
        // content, then 」.
        val start = item?.verbalTrick?.length ?: 0
        val count = item?.giveLikeObjectContent?.length ?: 0
        val sp = SpannableString(item?.verbalTrick + "「" + item?.giveLikeObjectContent + "」")
        // Tapping the quoted content opens a dynamic (type 1) or a scrawl
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Type 1 opens the dynamic detail screen with the id under "dynamicId". Every
                // other type, including a null item, opens the scrawl detail screen with the id
                // under "giveLikeObjectId".
                if (item != null && 1 == item.type) {
                    context.startActivity(
                        Intent(
                            context, DynamicDetailActivity::class.java
                        ).putExtra("dynamicId", item.giveLikeObjectId.toString())
                    )
                } else {
                    context.startActivity(
                        Intent(
                            context, ScrawlDetailActivity::class.java
                        ).putExtra("giveLikeObjectId", item?.giveLikeObjectId.toString())
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }
        // The span covers the content and both brackets, hence the +2. For example, verbalTrick
        // "ab" and content "xyz" give "ab「xyz」" and a span from 2 to 7.
        sp.setSpan(clickSpan, start, start + count + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colours the quoted content and hides the underline
        sp.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.colorPrimary)
                ds.isUnderlineText = false
            }
        }, start, start + count + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val mContent = holder.getView<TextView>(R.id.mContent)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mContent.movementMethod = LinkMovementMethod.getInstance()
        mContent.text = sp
        // Compares the row's userId with the stored user_id; a match is the current user's own
        // entry, which gets no follow button.
        if (item?.userId.equals(DataStoreUtils.readStringData("user_id"))) {
            holder.setGone(R.id.mFollowButton, true)
        } else {
            holder.setVisible(R.id.mFollowButton, true)
            // Text, colour and background are set in both branches because a recycled view may
            // still carry the other state.
            if (item != null) {
                if (item?.isAttention == 1) {
                    holder.setText(R.id.mFollowButton, R.string.current_attention)
                    holder.setTextColorRes(R.id.mFollowButton, R.color.divider_color_dark)
                    holder.setBackgroundResource(R.id.mFollowButton, R.drawable.shape_fans_cancel)
                } else {
                    holder.setText(R.id.mFollowButton, R.string.subscribe)
                    holder.setTextColorRes(R.id.mFollowButton, R.color.colorPrimary)
                    holder.setBackgroundResource(R.id.mFollowButton, R.drawable.shape_attention)
                }
            }
        }
        // mTime is only made visible and set when createTime is non-null; otherwise its text
        // is cleared.
        item?.createTime?.let {
            holder.setVisible(R.id.mTime, true)
            holder.setText(R.id.mTime, TimeUtil.dateToDateByDefaultTimeZone(it))
        } ?: holder.setText(R.id.mTime, "")
    }
}
