/*
 * Binds each ScrawlResponse to one row of a scrawl detail list built on BaseQuickAdapter. A row
 * shows a purchase badge, author info, a title with an optional template flag, collapsible
 * two-line content, a board preview, counters, download and review state, topic chips, a reward
 * icon and a level badge. onBindViewHolder drives everything. The companion helpers run later
 * through View.post, because they read line layouts and view widths that exist only after a layout
 * pass. The content helpers share tv_content, which holds the text, and tv_content_toggle, which
 * holds a rebuilt copy of its last visible line ending in a coloured link; clicking the toggle
 * switches tv_content between two lines and unlimited.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.ui.founds.topic.TopicActivity
import com.tornerex.diantu.widgets.PreviewLineView
import com.tornerex.library.commondialog.DisplayUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixdarex.czh.common.ext.getDp

/**
 * currentLanguage is read only when choosing the reward icon near the end of onBindViewHolder. The
 * other language-dependent parts of the bind read the stored "Language" value from DataStoreUtils
 * instead, with "zh" as the default.
 */
class ScrawlDetailAdapter(val currentLanguage: String) :
    BaseQuickAdapter<ScrawlResponse, QuickViewHolder>() {
    /**
     * The helpers keep no state of their own: they take the views and the adapter as parameters,
     * and the adapter is used only for its context and resources. Each queued callback therefore
     * works on the views that were handed to it at bind time.
     */
    companion object {
        /**
         * Runs from a post after tv_content received its text and a two-line cap, so getLayout is
         * available. With more than two lines it rebuilds the second line into tvProfile, shows
         * the toggle and wires its click to toggleContent. Otherwise it hides the toggle.
         */
        private fun ellipsizeContent(
            tvContent: TextView,
            adapter: ScrawlDetailAdapter,
            tvProfile: TextView,
            holder: QuickViewHolder
        ) {
            //加载全部展示省略号
            if (tvContent.lineCount > 2) {
                // Line index 1 is the second line, the last one visible under the two-line cap;
                // the trimmed text of that line is what the toggle view repeats.
                val lineStart: Int = tvContent.getLayout().getLineStart(1)
                val lineEnd: Int = tvContent.getLayout().getLineEnd(1)
                val lineContent: String =
                    tvContent.getText().subSequence(lineStart, lineEnd).toString().trim()
                val text = "..."
                // spannableStr is the suffix "..." followed by the more_content string. openLength
                // is the length of more_content alone, so subtracting it from the end places the
                // span start just after the three dots.
                val spannableStr = text + adapter.context.resources.getString(R.string.more_content)
                val textLength = spannableStr.length
                val openLength = adapter.context.resources.getString(
                    R.string.more_content
                ).toString().length
                val showContent: String
                val spannableHaveImg: SpannableString
                // Worked case: if more_content has 4 characters, spannableStr is 7 long. A trimmed
                // second line of 30 characters keeps its first 23, so the toggle text is again 30
                // characters, and the span covers indices 26 to 30, only the more_content part. A
                // line of 7 characters or fewer takes the else branch, which keeps the whole line
                // and appends the suffix.
                if (lineContent.length > textLength) {
                    showContent = lineContent.substring(0, lineContent.length - textLength)
                    spannableHaveImg = SpannableString(showContent + spannableStr)
                    // An UnderlineSpan subclass is used only to repaint its range. updateDrawState
                    // applies main_color and then switches the underline off, so the link is
                    // coloured but not underlined.
                    spannableHaveImg.setSpan(
                        object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color =
                                    adapter.context.resources.getColor(R.color.main_color)
                                ds.isUnderlineText = false
                            }
                        },
                        showContent.length + spannableStr.length - openLength,
                        showContent.length + spannableStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The rebuilt text goes into the toggle view, not into tv_content. tv_content
                    // keeps its own full text and the two-line cap, and the toggle carries the
                    // visible link.
                    tvProfile.text = spannableHaveImg
                } else {
                    spannableHaveImg = SpannableString(lineContent + spannableStr)
                    spannableHaveImg.setSpan(
                        object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color =
                                    adapter.context.resources.getColor(R.color.main_color)
                                ds.isUnderlineText = false
                            }
                        },
                        lineContent.length + spannableStr.length - openLength,
                        lineContent.length + spannableStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvProfile.text = spannableHaveImg
                }
                // The toggle is shown here and hidden in the else branch, so a recycled row does
                // not keep the toggle of a longer text it showed before.
                holder.setVisible(R.id.tv_content_toggle, true)
                // The listener is replaced on every call and passes the same views on. Each click
                // then reads tv_content's current maxLines to decide which way to switch.
                tvProfile.setOnClickListener { v ->
                    toggleContent(tvContent, adapter, tvProfile, v)
                }
            } else {
                holder.setGone(R.id.tv_content_toggle, true)
            }
        }
        /**
         * Uses tv_content's maxLines as its only state: exactly 2 means collapsed, and any other
         * value counts as expanded. Expanding removes the cap and rewrites the toggle as the last
         * line, a space and the open string. Collapsing restores the cap of 2 and rebuilds the
         * same "..." plus more_content text that ellipsizeContent produces.
         */
        fun toggleContent(
            tvContent: TextView,
            adapter: ScrawlDetailAdapter,
            tvProfile: TextView,
            v: View
        ) {
            if (tvContent.getMaxLines() == 2) {
                tvContent.setMaxLines(Integer.MAX_VALUE)
                // With the cap lifted, the last line index is lineCount - 1, so the toggle repeats
                // the final line of the text instead of the second.
                val lineStart: Int = tvContent.getLayout().getLineStart(tvContent.getLineCount() - 1)
                val lineEnd: Int = tvContent.getLayout().getLineEnd(tvContent.getLineCount() - 1)
                val lineContent: String = tvContent.getText().subSequence(lineStart, lineEnd)
                    .toString().trim()
                // The span starts at lineContent.length + open.length - openLength, which is
                // lineContent.length + 1, so the leading space is skipped and only the open string
                // is coloured. For a 12-character last line and a 4-character open string the text
                // is 17 characters long and the span covers 13 to 17.
                val open = " " + adapter.context.resources.getString(R.string.open)
                val openLength = adapter.context.resources.getString(R.string.open)
                    .toString().length
                val spannableOpen = SpannableString(lineContent + open)
                spannableOpen.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = adapter.context.resources.getColor(R.color.main_color)
                            ds.isUnderlineText = false
                        }
                    },
                    lineContent.length + open.length - openLength,
                    lineContent.length + open.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvProfile.text = spannableOpen
            } else {
                // Collapsing returns to exactly 2 lines, the same value the next click tests for,
                // so repeated clicks keep alternating.
                tvContent.setMaxLines(2)
                val lineStart: Int = tvContent.getLayout().getLineStart(1)
                val lineEnd: Int = tvContent.getLayout().getLineEnd(1)
                val lineContent: String = tvContent.getText().subSequence(lineStart, lineEnd)
                    .toString().trim()

                val text = "..."
                val spannableStr = text + adapter.context.resources.getString(R.string.more_content)
                val textLength = spannableStr.length
                val openLength = adapter.context.resources.getString(
                    R.string.more_content
                ).toString().length
                val showContent: String
                val spannableHaveImg: SpannableString
                // Same trimming rule as in ellipsizeContent: a second line longer than the suffix
                // loses as many trailing characters as the suffix has, so the toggle text keeps
                // the line's length.
                if (lineContent.length > textLength) {
                    showContent = lineContent.substring(0, lineContent.length - textLength)
                    spannableHaveImg = SpannableString(showContent + spannableStr)
                    spannableHaveImg.setSpan(
                        object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color =
                                    adapter.context.resources.getColor(R.color.main_color)
                                ds.isUnderlineText = false
                            }
                        },
                        showContent.length + spannableStr.length - openLength,
                        showContent.length + spannableStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvProfile.text = spannableHaveImg
                } else {
                    spannableHaveImg = SpannableString(lineContent + spannableStr)
                    spannableHaveImg.setSpan(
                        object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color =
                                    adapter.context.resources.getColor(R.color.main_color)
                                ds.isUnderlineText = false
                            }
                        },
                        lineContent.length + spannableStr.length - openLength,
                        lineContent.length + spannableStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvProfile.text = spannableHaveImg
                }
            }
        }
        /**
         * Caps tv_nickname so it fits beside the level badge and, when it is VISIBLE, the follow
         * button. The fixed gaps total 18+16+18+8+47 = 107 dp. The width is capped, not fixed: a
         * nickname that already fits keeps its own width.
         */
        private fun adjustNicknameWidthNow(
            tvFollow: TextView,
            tvLevel: TextView,
            adapter: ScrawlDetailAdapter,
            tvNickname: TextView
        ) {
            // The follow button's width is subtracted only when it is VISIBLE, so an INVISIBLE or
            // GONE button leaves its space to the nickname. onBindViewHolder makes btn_follow
            // INVISIBLE for the viewer's own works, which therefore get the wider cap. If getDp
            // gives 3 px per dp on a 1080 px screen, 107 dp is 321 px. With a 150 px follow button
            // and a 90 px badge the cap is 1080 - 321 - 150 - 90 = 519 px.
            val maxWidth: Int
            if (tvFollow.visibility == View.VISIBLE) {
                maxWidth = DisplayUtil.getScreenWidth(adapter.context) - getDp(18) - getDp(16) - getDp(18) - getDp(8) - getDp(47) - tvFollow.width - tvLevel.width
            } else {
                maxWidth = DisplayUtil.getScreenWidth(adapter.context) - getDp(18) - getDp(16) - getDp(18) - getDp(8) - getDp(47) - tvLevel.width
            }
            // The cap is written only when it differs from the current one, so repeated binds of
            // an unchanged row skip the extra setMaxWidth and invalidate.
            if (tvNickname.maxWidth != maxWidth) {
                // setMaxWidth caps the TextView at this many pixels and lets shorter text wrap.
                tvNickname.setMaxWidth(maxWidth)
                tvNickname.invalidate()
            }
        }
        /**
         * Last hop of the chain that begins in onBindViewHolder. It posts once more on tvLevel,
         * and only that posted call reads the widths.
         */
        private fun postNicknameWidthAdjust(
            tvLevel: TextView,
            tvFollow: TextView,
            adapter: ScrawlDetailAdapter,
            tvNickname: TextView
        ) {
            // Posting queues the call on the main thread, so it runs in a later turn of the
            // message loop and not inside the bind itself.
            tvLevel.post {
                adjustNicknameWidthNow(
                    tvFollow,
                    tvLevel,
                    adapter,
                    tvNickname
                )
            }
        }
        /**
         * Middle hop: onBindViewHolder posts to tvNickname, which calls this, which posts to
         * tvFollow, which calls postNicknameWidthAdjust, which posts to tvLevel. A view reports
         * width 0 until it has been laid out, so reading the widths too early would subtract
         * nothing for the follow button and the badge.
         */
        private fun postNicknameWidthAdjustOnLayout(
            tvFollow: TextView,
            tvLevel: TextView,
            adapter: ScrawlDetailAdapter,
            tvNickname: TextView
        ) {
            tvFollow.post {
                postNicknameWidthAdjust(
                    tvLevel,
                    tvFollow,
                    adapter,
                    tvNickname
                )
            }
        }
        /**
         * Opens TopicActivity and passes the clicked chip's value under the "topic" extra. The
         * item is cast to String, so the clicked adapter must hold Strings, as the comma-split
         * list submitted in onBindViewHolder does.
         */
        private fun onTopicClick(
            recyclerView: RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The chip list's own context is used both to build the Intent and to start the
            // activity.
            recyclerView.context.startActivity(
                Intent(
                    recyclerView.context,
                    TopicActivity::class.java
                ).putExtra("topic", adapter.getItem(position) as String)
            )
        }
    }

    /**
     * Every viewType inflates the same row layout, so the adapter has a single kind of row.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_activity_found_scrawl_detail, parent)
    }

    /**
     * The item is read through safe calls throughout, so a null item still runs the whole bind
     * with null values. Where such a value passes through toString() the text shown is "null".
     * Ownership checks compare userId with the "user_id" string from DataStoreUtils.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ScrawlResponse?) {
        // The buy badge shows only when isHave is not "YES", chargeType is "YES" and
        // isEveryoneEdit is 1, with chargeIntegral as its text. Every other combination hides both
        // buy views, and each path sets both views so a recycled row is reset.
        if (item?.isHave?.equals("YES") == true) {
            holder.setGone(R.id.iv_buy, true)
            holder.setGone(R.id.tv_buy, true)
        } else {
            if (item?.chargeType?.equals("YES") == true) {
                if (item?.isEveryoneEdit == 1) {
                    holder.setVisible(R.id.iv_buy, true)
                    holder.setText(R.id.iv_buy, item?.chargeIntegral.toString())
                    holder.setVisible(R.id.tv_buy, true)
                } else {
                    holder.setGone(R.id.iv_buy, true)
                    holder.setGone(R.id.tv_buy, true)
                }

            } else {
                holder.setGone(R.id.iv_buy, true)
                holder.setGone(R.id.tv_buy, true)
            }
        }
        holder.setText(
            R.id.tv_nickname,
            item?.nickname
        )
        val createTime = item?.createTime
        // Formatting is delegated to TimeUtil.formatDynamicDate together with the stored language,
        // which falls back to "zh" when nothing is stored.
        holder.setText(
            R.id.tv_create_time,
            TimeUtil.formatDynamicDate(
                createTime,
                DataStoreUtils.getSyncData("Language", "zh").toString()
            )
                .toString()
        )
        // toString() on a null publishArea yields the text "null" instead of an empty label.
        holder.setText(R.id.tv_shown_area, item?.publishArea.toString())
        // 设置头像
        val ivProfile = holder.getView<ImageView>(R.id.iv_profile)
        // The avatar is cropped to a circle with a 0-width border and falls back to
        // ic_default_avatar on error. The drawable already in the view serves as placeholder, so a
        // recycled row keeps its previous image until the new one arrives.
        com.bumptech.glide.Glide.with(ivProfile)
            .load(item?.avatar)
            .apply(
                com.bumptech.glide.request.RequestOptions()
                    .transform(
                        jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation(
                            0,
                            context.resources.getColor(R.color.frameworks_layout_color)
                        )
                    )
            )
            .error(R.mipmap.ic_default_avatar)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
            .placeholder(ivProfile.drawable)
            .into(ivProfile)
        // 设置标题
        if (!TextUtils.isEmpty(item?.scrawlType)) {
            val scrawlType = item?.scrawlType ?: ""
            // Template titles get two leading spaces. The ImageSpan over range 0..1 draws the flag
            // in place of the first space, and the second stays as a gap. A title of "Cat" becomes
            // "  Cat", with the flag at index 0 and one space before the text.
            if (scrawlType == "template") {
                val ss = SpannableString("  " + item?.scrawlTitle)
                // The flag follows the stored language: "zh" and "ja" have their own images, and
                // every other value uses the _en image.
                val drawable: Drawable?
                drawable = if (DataStoreUtils.getSyncData("Language", "zh") as String == "zh") {
                    ContextCompat.getDrawable(context, R.mipmap.img_template_flag)
                } else if (DataStoreUtils.getSyncData(
                        "Language",
                        "zh"
                    ) as String == "ja"
                ) {
                    ContextCompat.getDrawable(context, R.mipmap.img_template_flag_jp)
                } else {
                    ContextCompat.getDrawable(context, R.mipmap.img_template_flag_en)
                }
                // ImageSpan draws the drawable inside its bounds, and a freshly loaded drawable
                // has empty bounds; using the intrinsic size draws the flag at its native
                // dimensions.
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight
                    )
                }
                // When the flag drawable could not be loaded, tv_title is not set at all during
                // this bind.
                if (drawable != null) {
                    val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                    ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.setText(
                        R.id.tv_title,
                        ss
                    )
                }
            } else {
                holder.setText(
                    R.id.tv_title,
                    item?.scrawlTitle.toString()
                )
            }
        } else {
            holder.setText(
                R.id.tv_title,
                item?.scrawlTitle.toString()
            )
        }
        // 设置文本 首先让其 占满空间，计算高度，如果高度大于2，则显示展开按钮，如果小于等于2，则隐藏展开
        if (item != null) {
            // Empty or null content hides both the text and its toggle, so no link is left over
            // from a previous item.
            if (TextUtils.isEmpty(item.content)) {
                holder.setGone(R.id.tv_content, true)
                holder.setGone(R.id.tv_content_toggle, true)
            } else {
                holder.setVisible(R.id.tv_content, true)
                val tvProfile = holder.getView<TextView>(R.id.tv_content_toggle)
                val showContent = holder.getView<TextView>(R.id.tv_content)
                // The cap is reset to 2 before the text is set, so a row recycled from an expanded
                // item starts collapsed and toggleContent's maxLines test starts from the
                // collapsed state.
                showContent.maxLines = 2
                showContent.text = item.content.toString()
                // The post defers ellipsizeContent until the new text has been laid out, because
                // lineCount and getLayout reflect only a completed layout.
                showContent.post { ellipsizeContent(showContent, this, tvProfile, holder) }
            }
        }

        // 设置高宽
        val smallWord = context.resources.getString(R.string.smaller_word)
        // Shows smaller_word followed by high, "x" and wide; a board 16 high and 32 wide reads as
        // the prefix plus 16x32.
        holder.setText(
            R.id.tv_high_wide,
            smallWord.toString() + item?.high + "x" + item?.wide
        )
        // View count, a space, then the play_num string.
        holder.setText(
            R.id.tv_look_num,
            item?.viewCount.toString() + " " + context.resources.getString(R.string.play_num)
        )
        //是否本人 隐藏关注
        item?.userId?.let{
            // The follow button is hidden for the viewer's own works and shown otherwise.
            // setVisible(false) makes it INVISIBLE, not GONE, so it keeps its place in the row. A
            // null userId skips this block and leaves the visibility from the previous bind.
            if (it == DataStoreUtils.readStringData("user_id")) {
                holder.setVisible(R.id.btn_follow, false)
            } else {
                holder.setVisible(R.id.btn_follow, true)
            }
        }

        // 设置关注
        if (item != null) {
            // isAttention of 1 gives the followed label in gray_A44 on the gray shape; any other
            // value gives the follow label in main_color on the blue shape.
            if (item.isAttention == 1) {
                holder.setText(
                    R.id.btn_follow,
                    context.resources.getString(R.string.followed)
                )
                holder.setTextColorRes(R.id.btn_follow, R.color.gray_A44)
                holder.setBackgroundResource(R.id.btn_follow, R.drawable.shape_gray44_corner_3)
            } else {
                holder.setText(
                    R.id.btn_follow,
                    context.resources.getString(R.string.follow)
                )
                holder.setTextColorRes(R.id.btn_follow, R.color.main_color)
                holder.setBackgroundResource(R.id.btn_follow, R.drawable.shape_blue_corner_3)
            }
        }
        // 设置画板
        val wide = item?.wide ?: 32
        val high = item?.high ?: 16
        val boardAspect = wide / high
        when (boardAspect) {
            // Each branch shows exactly one of the five preview views and hides the other four. It
            // then passes wide, high and line_color to that view through PreviewLineView, and
            // loads the image into the same view through an ImageView cast; both casts must hold
            // for the view.
            1 -> {
                holder.setVisible(R.id.psv_16_16, true)
                holder.setGone(R.id.psv_16_32, true)
                holder.setGone(R.id.psv_16_48, true)
                holder.setGone(R.id.psv_16_64, true)
                holder.setGone(R.id.psv_16_96, true)
                val preview16 = holder.getView<View>(R.id.psv_16_16)
                val cellView =
                    preview16 as PreviewLineView
                cellView.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(com.tornerex.library.commondialog.R.color.line_color)
                )
                // pics is preferred, and compressPics is loaded only when pics is null or empty. A
                // URL containing ".gif" anywhere is decoded as an animated GIF, any other URL as a
                // still image. DiskCacheStrategy.RESOURCE stores the decoded result on disk, not
                // the raw download.
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview16)
                                .asGif().load(item.compressPics.toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview16 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview16)
                                .load(item.compressPics.toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview16 as ImageView)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview16)
                                .asGif().load(item.pics.toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview16 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview16)
                                .load(item.pics.toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview16 as ImageView)
                        }
                    }
                }
            }

            // Same steps as the branch for ratio 1, targeting psv_16_32.
            2 -> {
                holder.setGone(R.id.psv_16_16, true)
                holder.setVisible(R.id.psv_16_32, true)
                holder.setGone(R.id.psv_16_48, true)
                holder.setGone(R.id.psv_16_64, true)
                holder.setGone(R.id.psv_16_96, true)
                val preview32 = holder.getView<View>(R.id.psv_16_32)
                val cellView =
                    preview32 as PreviewLineView
                cellView.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(com.tornerex.library.commondialog.R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview32)
                                .asGif().load(item.compressPics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview32 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview32)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview32 as ImageView)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview32)
                                .asGif().load(item.pics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview32 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview32)
                                .load(item.pics.toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview32 as ImageView)
                        }
                    }
                }
            }

            // Same steps, targeting psv_16_48.
            3 -> {
                holder.setGone(R.id.psv_16_16, true)
                holder.setGone(R.id.psv_16_32, true)
                holder.setVisible(R.id.psv_16_48, true)
                holder.setGone(R.id.psv_16_64, true)
                holder.setGone(R.id.psv_16_96, true)
                val preview48 = holder.getView<View>(R.id.psv_16_48)
                val cellView =
                    preview48 as PreviewLineView
                cellView.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(com.tornerex.library.commondialog.R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview48)
                                .asGif().load(
                                    item.compressPics
                                        .toString()
                                )
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview48 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview48)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview48 as ImageView)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview48)
                                .asGif().load(item.pics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview48 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview48)
                                .load(item.pics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(preview48 as ImageView)
                        }
                    }
                }
            }

            // Same steps, targeting psv_16_64.
            4 -> {
                holder.setGone(R.id.psv_16_16, true)
                holder.setGone(R.id.psv_16_32, true)
                holder.setGone(R.id.psv_16_48, true)
                holder.setVisible(R.id.psv_16_64, true)
                holder.setGone(R.id.psv_16_96, true)
                val preview64 = holder.getView<View>(R.id.psv_16_64)
                val cellView =
                    preview64 as PreviewLineView
                cellView.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(com.tornerex.library.commondialog.R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview64)
                                .asGif().load(
                                    item.compressPics
                                        .toString()
                                )
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview64 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview64)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(preview64 as ImageView)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview64)
                                .asGif().load(item.pics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(preview64 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview64)
                                .load(item.pics.toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview64 as ImageView)
                        }
                    }
                }
            }

            // There is no branch for 5; a ratio of 6 selects psv_16_96 with the same loading
            // steps.
            6 -> {
                holder.setGone(R.id.psv_16_16, true)
                holder.setGone(R.id.psv_16_32, true)
                holder.setGone(R.id.psv_16_48, true)
                holder.setGone(R.id.psv_16_64, true)
                holder.setVisible(R.id.psv_16_96, true)
                val preview96 = holder.getView<View>(R.id.psv_16_96)
                val cellView =
                    preview96 as PreviewLineView
                cellView.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(com.tornerex.library.commondialog.R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview96)
                                .asGif().load(
                                    item.compressPics
                                        .toString()
                                )
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview96 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview96)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(preview96 as ImageView)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics!!.contains(".gif")) {
                            com.bumptech.glide.Glide.with(preview96)
                                .asGif().load(item.pics.toString())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(preview96 as ImageView)
                        } else {
                            com.bumptech.glide.Glide.with(preview96)
                                .load(item.pics.toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .into(preview96 as ImageView)
                        }
                    }
                }
            }
        }
        // Comment and download counts come from commentNum and downloadNum as text.
        holder.setText(R.id.btn_scrawl_msg_num, item?.commentNum.toString())
        holder.setText(R.id.btn_scrawl_download_num, item?.downloadNum.toString())
        val ivLikeNum = holder.getView<ImageView>(R.id.iv_like_stroke)
        // isGiveLike of 1 shows the liked icon; any other value, including a null item, shows the
        // plain one.
        if (item?.isGiveLike == 1) {
            ivLikeNum.setImageResource(R.mipmap.ic_btn_scrawl_liked_done)
        } else {
            ivLikeNum.setImageResource(R.mipmap.ic_btn_scrawl_like_done)
        }
        holder.setText(R.id.btn_scrawl_like_num, item?.likeNum.toString())
        val downloadBtn = holder.getView<TextView>(R.id.btn_scrawl_download_num)
        //       判断是否是模板图 如果是模板图，显示模板图片  如果是公共或自己的为自己的画布模板 其他为下载按钮
        val isTemplate =
            if (!TextUtils.isEmpty(item?.scrawlType)) (item?.scrawlType ?: "") == "template" else false
        // Works that everyone may edit and the viewer's own works get the disabled icons in
        // unclickable_text_color; all other works get the active icons in black_33. Template works
        // use the template variants in either case. The equals call on the nullable userId is
        // Kotlin's null-safe form and does not throw on null.
        if (item?.isEveryoneEdit == 1 || item?.userId.equals(DataStoreUtils.readStringData("user_id"))
        ) {
            val drawable = context.resources.getDrawable(
                if (isTemplate) R.mipmap.ic_btn_scrawl_forbid_dowwnload_template
                else R.mipmap.ic_btn_scrawl_money_nof
            )
            // setCompoundDrawables uses the drawable's current bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so without setBounds the icon would be
            // drawn at zero size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            //替换成新图
            downloadBtn.setCompoundDrawables(null, drawable, null, null)
            downloadBtn.setTextColor(context.resources.getColor(R.color.unclickable_text_color))
        } else {
            val drawable = context.resources.getDrawable(
                if (isTemplate) R.mipmap.ic_btn_scrawl_download_template
                else R.mipmap.ic_btn_scrawl_money
            )
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            //替换成新图
            downloadBtn.setCompoundDrawables(null, drawable, null, null)
            downloadBtn.setTextColor(context.resources.getColor(R.color.black_33))
        }
        // 本人作品显示审核状态
        if (item?.userId != null) {
            // Own works hide ll_review_status and fill the status label from isAudit. Each status
            // puts a status-specific icon on the left and ic_review_status on the right. Other
            // users' works make the label and icon GONE and show ll_review_status, and a null
            // userId skips the whole block.
            if (item.userId == DataStoreUtils.readStringData("user_id")) {
                holder.setGone(R.id.ll_review_status, true)
                val drawable = context.resources.getDrawable(R.mipmap.ic_review_status)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                val isAudit = item.isAudit
                val reviewStatusTextView = holder.getView<TextView>(R.id.btn_review_status)
                // 1 shows have_put. 2 shows everyone_see or only_own_see depending on
                // isEveryoneSee. 3 shows review_fail and 4 shows violations, both in
                // audit_reject_color with the same fail icon. Any other value makes the label and
                // icon INVISIBLE.
                when (isAudit) {
                    1 -> {
                        holder.setVisible(R.id.btn_review_status, true)
                        holder.setVisible(R.id.icon_review_status, true)
                        holder.setText(
                            R.id.btn_review_status,
                            R.string.have_put
                        )
                        holder.setTextColorRes(R.id.btn_review_status, R.color.unclickable_text_color)
                        val drawableHaveUpload =
                            context.resources.getDrawable(R.mipmap.ic_scrawl_upload_reviewed)
                        drawableHaveUpload.setBounds(
                            0,
                            0,
                            drawableHaveUpload.minimumWidth,
                            drawableHaveUpload.minimumHeight
                        )
                        reviewStatusTextView.setCompoundDrawables(
                            drawableHaveUpload,
                            null,
                            drawable,
                            null
                        )
                    }

                    2 -> {
                        holder.setVisible(R.id.btn_review_status, true)
                        holder.setVisible(R.id.icon_review_status, true)
                        //公开是否公开
                        if (item.isEveryoneSee == 1) {
                            holder.setText(
                                R.id.btn_review_status,
                                R.string.everyone_see
                            )
                            holder.setTextColorRes(R.id.btn_review_status, R.color.unclickable_text_color)
                            val drawableHaveUpload =
                                context.resources.getDrawable(R.mipmap.ic_scrawl_detail_everyone_see)
                            drawableHaveUpload.setBounds(
                                0,
                                0,
                                drawableHaveUpload.minimumWidth,
                                drawableHaveUpload.minimumHeight
                            )
                            reviewStatusTextView.setCompoundDrawables(
                                drawableHaveUpload,
                                null,
                                drawable,
                                null
                            )
                        } else {
                            holder.setText(
                                R.id.btn_review_status,
                                R.string.only_own_see
                            )
                            holder.setTextColorRes(R.id.btn_review_status, R.color.unclickable_text_color)
                            val drawableHaveUpload =
                                context.resources.getDrawable(R.mipmap.ic_scrawl_detail_only_own_see)
                            drawableHaveUpload.setBounds(
                                0,
                                0,
                                drawableHaveUpload.minimumWidth,
                                drawableHaveUpload.minimumHeight
                            )
                            reviewStatusTextView.setCompoundDrawables(
                                drawableHaveUpload,
                                null,
                                drawable,
                                null
                            )
                        }
                    }

                    3 -> {
                        holder.setVisible(R.id.btn_review_status, true)
                        holder.setVisible(R.id.icon_review_status, true)
                        holder.setText(
                            R.id.btn_review_status,
                            R.string.review_fail
                        )
                        holder.setTextColorRes(R.id.btn_review_status, R.color.audit_reject_color)
                        val drawableHaveUpload =
                            context.resources.getDrawable(R.mipmap.ic_scrawl_detail_review_fail)
                        drawableHaveUpload.setBounds(
                            0,
                            0,
                            drawableHaveUpload.minimumWidth,
                            drawableHaveUpload.minimumHeight
                        )
                        reviewStatusTextView.setCompoundDrawables(
                            drawableHaveUpload,
                            null,
                            drawable,
                            null
                        )
                    }

                    4 -> {
                        holder.setVisible(R.id.btn_review_status, true)
                        holder.setVisible(R.id.icon_review_status, true)
                        holder.setText(
                            R.id.btn_review_status,
                            R.string.violations
                        )
                        holder.setTextColorRes(R.id.btn_review_status, R.color.audit_reject_color)
                        val drawableHaveUpload =
                            context.resources.getDrawable(R.mipmap.ic_scrawl_detail_review_fail)
                        drawableHaveUpload.setBounds(
                            0,
                            0,
                            drawableHaveUpload.minimumWidth,
                            drawableHaveUpload.minimumHeight
                        )
                        reviewStatusTextView.setCompoundDrawables(
                            drawableHaveUpload,
                            null,
                            drawable,
                            null
                        )
                    }

                    else -> {
                        holder.setVisible(R.id.btn_review_status, false)
                        holder.setVisible(R.id.icon_review_status, false)
                    }
                }
            } else {
                holder.setGone(R.id.btn_review_status, true)
                holder.setGone(R.id.icon_review_status, true)
                holder.setVisible(R.id.ll_review_status, true)
            }
        }
        //添加标签
        val search_collage_recycler =
            holder.getView<RecyclerView>(R.id.search_collage_recycler)
        // A new ScrawlTopicAdapter and layout manager replace those of the recycled row on every
        // bind, so chips from the previous item do not remain. With an empty topic the fresh
        // adapter holds no list and the recycler is hidden.
        val adapter = ScrawlTopicAdapter()
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            onTopicClick(search_collage_recycler, clickedAdapter, view, position)
        }
        val linearLayoutManager = LinearLayoutManager(
            search_collage_recycler.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        search_collage_recycler.layoutManager = linearLayoutManager
        search_collage_recycler.adapter = adapter

        // Topics arrive as one comma-separated string: "art,pixel" becomes two chips, "art" and
        // "pixel". Each piece is passed on as it is and later serves as the extra in onTopicClick.
        if (!TextUtils.isEmpty(item?.topic)) {
            item?.topic?.split(",")?.apply { adapter.submitList(this) }
            search_collage_recycler.visibility = View.VISIBLE
        } else {
            search_collage_recycler.visibility = View.GONE
        }
        // 赞赏图标换肤
        if (item?.appreciated != null) {
            // appreciated "YES" selects the detail_bonus icons, and any other value the plain
            // ones. The star variants are used only when the adapter's currentLanguage is "zh". A
            // null appreciated leaves the icon from the previous bind.
            if (item.appreciated == "YES") {
                if (currentLanguage == "zh") {
                    holder.setImageResource(
                        R.id.iv_bonus,
                        R.mipmap.ic_btn_scrawl_detail_bonus_star
                    )
                } else {
                    holder.setImageResource(
                        R.id.iv_bonus,
                        R.mipmap.ic_btn_scrawl_detail_bonus
                    )
                }
            } else {
                if (currentLanguage == "zh") {
                    holder.setImageResource(
                        R.id.iv_bonus,
                        R.mipmap.ic_btn_scrawl_bonus_star
                    )
                } else {
                    holder.setImageResource(R.id.iv_bonus, R.mipmap.ic_btn_scrawl_bonus)
                }
            }
        }
        // Reward count comes from rewardNum as text.
        holder.setText(R.id.btn_bonus, item?.rewardNum.toString())
        //设置等级
        if (item != null) {
            // The badge shows "Lv." and the number. The background is chosen by range, tested in
            // order: 0 to 4 gray, 5 to 16 blue, 17 to 64 purple, above 64 gold. Level 16 is caught
            // by the blue test before the purple range is checked. A negative level matches no
            // test and keeps the background from the previous bind.
            val lv = item.level
            holder.setText(R.id.tv_user_level, "Lv.$lv")
            if (lv in 0..4) {
                holder.setBackgroundResource(
                    R.id.tv_user_level,
                    R.drawable.shape_corner_10_color_gray
                )
            } else if (lv in 5..16) {

                holder.setBackgroundResource(
                    R.id.tv_user_level,
                    R.drawable.shape_corner_10_color_blue
                )
            } else if (lv in 16..64) {

                holder.setBackgroundResource(
                    R.id.tv_user_level,
                    R.drawable.shape_corner_10_color_purple
                )
            } else if (64 < lv) {

                holder.setBackgroundResource(
                    R.id.tv_user_level,
                    R.drawable.shape_corner_10_color_gold
                )
            }
        }
        //设置新评论
        if (item != null) {
            // A newComment count above zero shows the new-comment indicator; zero or a negative
            // count hides it.
            if (item.newComment > 0) {
                holder.setVisible(R.id.iv_comment_new, true)
            } else {
                holder.setGone(R.id.iv_comment_new, true)
            }
        }
        //调整昵称最大宽度
        val tvNickname = holder.getView<TextView>(R.id.tv_nickname)
        // These three views are captured here and handed to the post chain.
        val tvFollow = holder.getView<TextView>(R.id.btn_follow)
        val tvLevel = holder.getView<TextView>(R.id.tv_user_level)
        // First hop of the chain: after this post, one on tvFollow and one on tvLevel,
        // adjustNicknameWidthNow caps the nickname using the follow button's visibility set
        // earlier in this bind.
        tvNickname.post {
            postNicknameWidthAdjustOnLayout(
                tvFollow,
                tvLevel,
                this,
                tvNickname
            )
        }
    }


}
