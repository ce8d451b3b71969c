/*
 * Fills item_score_income_content rows from ScoreIncomeResponse items, and onBindViewHolder picks
 * what tv_content and tv_integral show from admirerType. Types 1, 2 and 8 turn verbalTrick into a
 * SpannableString with tappable ranges. One range is for authorUserNickname when the text holds
 * it, and one is for the object content. These start ScrawlOthersActivity, DynamicDetailActivity
 * or ScrawlDetailActivity with an id extra. Types 3, 4 and 5 show a fixed string resource, and
 * every bind then writes tv_create_time from createTime through TimeUtil.
 */
package com.tornerex.diantu.ui.personal.score

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ScoreIncomeResponse
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * Has no fields of its own. Everything shown comes from the bound item and from context, and the
 * click spans capture that item, so a tap opens the entry the row was bound with.
 */
class ScoreExpenditureAdapter : BaseQuickAdapter<ScoreIncomeResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Every row uses the same layout whatever its admirerType, so onBindViewHolder must set
        // tv_content, tv_integral and tv_create_time itself on each call.
        return QuickViewHolder(R.layout.item_score_income_content, parent)
    }

    /**
     * Builds the row in two steps: the when block fills tv_content and tv_integral from
     * admirerType, then tv_create_time is written last on every call. For the linked types the
     * TextView gets a SpannableString plus LinkMovementMethod, while the other types use setText
     * with a plain string.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ScoreIncomeResponse?) {
        // With a null item the when block is skipped, so tv_content and tv_integral are not
        // touched on this bind.
        if (item != null) {
            // Only types 1, 2, 3, 4, 5 and 8 are handled. Any other type clears tv_content and
            // tv_integral, so a reused holder cannot keep its earlier text.
            when (item.admirerType) {
                // Type 1: the object link goes to DynamicDetailActivity with a dynamicId extra.
                // The nickname link, when present, goes to ScrawlOthersActivity with userId.
                1 -> {
                    // contains yields null when verbalTrick is null, and the !! then throws, so
                    // types 1, 2 and 8 need a non-null verbalTrick. The check decides whether a
                    // nickname link is added at all.
                    if (item.verbalTrick?.contains(item.authorUserNickname)!!) {
                        // Part 0 of the split is the text before the first match, so its length is
                        // where the nickname starts. For verbalTrick "You liked Tom's post" and
                        // nickname "Tom", part 0 is "You liked " and startIndex is 10.
                        val replace = item.verbalTrick?.split(item.authorUserNickname)?.get(0)
                        val startIndex = replace?.length ?: 0
                        val nickNameLength = item.authorUserNickname.length
                        // endIndex is exclusive: with startIndex 10 and a three-letter nickname it
                        // is 13, covering just "Tom".
                        val endIndex = startIndex + nickNameLength
                        // The object link covers the last objectLength characters of verbalTrick. For a
                        // 26-character verbalTrick and admirerObjectContent "Hello", that is
                        // 21..26. A longer admirerObjectContent is capped at the verbalTrick
                        // length, so the start is never negative.
                        val length = item.verbalTrick?.length ?: 0
                        val objectLength = (item.admirerObjectContent?.length ?: 0).coerceAtMost(length)
                        // verbalTrick is non-null here after the contains check, so toString gives
                        // its text unchanged and the offsets above match it.
                        val content = SpannableString(item.verbalTrick.toString())
                        // Tapping the nickname range opens ScrawlOthersActivity, passing
                        // authorUserId converted to a String under the key userId.
                        val underlineSpan1: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScrawlOthersActivity::class.java
                                    ).putExtra("userId",item.authorUserId.toString())
                                )
                            }

                            // Calling only super keeps ClickableSpan's default link styling; the
                            // colour and underline actually drawn are set by the UnderlineSpan
                            // added on the same range afterwards.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        // SPAN_EXCLUSIVE_EXCLUSIVE only affects text inserted at the span edges;
                        // this SpannableString is not edited afterwards, so the range stays
                        // startIndex..endIndex.
                        content.setSpan(
                            underlineSpan1,
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Added after the ClickableSpan on the same range, so its updateDrawState
                        // runs after the link defaults and the nickname is drawn in transport_icon
                        // colour with an underline.
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = true
                            }
                        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // Tapping the object range opens DynamicDetailActivity with
                        // admirerObjectId as a String under dynamicId. item is already non-null
                        // here, so the ?. never short-circuits.
                        val underlineSpan2: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        DynamicDetailActivity::class.java
                                    ).putExtra("dynamicId", item?.admirerObjectId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        content.setSpan(
                            underlineSpan2,
                            length - objectLength,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Same colour as the nickname but with isUnderlineText false, so in this
                        // branch the object text is coloured without an underline, which sets it
                        // apart from the underlined nickname.
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = false
                            }
                        }, length - objectLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // LinkMovementMethod is what routes taps inside tv_content to the
                        // ClickableSpans; without it onClick never runs.
                        holder.getView<TextView>(R.id.tv_content).movementMethod =
                            LinkMovementMethod.getInstance()
                        holder.getView<TextView>(R.id.tv_content).text = content
                        // integral is joined as it is after "-", so a value of 20 shows as "-20".
                        holder.setText(R.id.tv_integral, "-" + item.integral)
                    } else {
                        // No nickname in verbalTrick: only the object link is added, still
                        // measured from the end of verbalTrick, and here it is underlined
                        // (isUnderlineText true), unlike the nickname branch.
                        val length = item.verbalTrick?.length ?: 0
                        val objectLength = (item.admirerObjectContent?.length ?: 0).coerceAtMost(length)
                        val content = SpannableString(item.verbalTrick.toString())
                        val underlineSpan2: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        DynamicDetailActivity::class.java
                                    ).putExtra("dynamicId", item?.admirerObjectId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        // For a 12-character verbalTrick ending in the 5-character "Hello", this
                        // span is 7..12.
                        content.setSpan(
                            underlineSpan2,
                            length - objectLength,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = true
                            }
                        }, length - objectLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        holder.getView<TextView>(R.id.tv_content).movementMethod =
                            LinkMovementMethod.getInstance()
                        holder.getView<TextView>(R.id.tv_content).text = content
                        // Still a minus sign here, whether or not the nickname link was added.
                        holder.setText(R.id.tv_integral, "-" + item.integral)
                    }
                }
                // Type 2 follows type 1, except that the object link opens ScrawlDetailActivity
                // with the id under giveLikeObjectId. When no nickname is found, the object
                // content is appended in 「」 brackets instead of being looked up in verbalTrick.
                2 -> {
                    if (item.verbalTrick?.contains(item.authorUserNickname)!!) {
                        val replace = item.verbalTrick?.split(item.authorUserNickname)?.get(0)
                        val startIndex = replace?.length ?: 0
                        val nickNameLength = item.authorUserNickname.length
                        val endIndex = startIndex + nickNameLength
                        val length = item.verbalTrick?.length ?: 0
                        val objectLength = (item.admirerObjectContent?.length ?: 0).coerceAtMost(length)
                        val content = SpannableString(item.verbalTrick.toString())
                        val underlineSpan1: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScrawlOthersActivity::class.java
                                    ).putExtra("userId",item.authorUserId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        content.setSpan(
                            underlineSpan1,
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = true
                            }
                        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // The object link here starts ScrawlDetailActivity, passing
                        // admirerObjectId as a String under giveLikeObjectId.
                        val underlineSpan2: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScrawlDetailActivity::class.java
                                    ).putExtra("giveLikeObjectId", item?.admirerObjectId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        content.setSpan(
                            underlineSpan2,
                            length - objectLength,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // No underline on the object range, as in type 1's nickname branch.
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = false
                            }
                        }, length - objectLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        holder.getView<TextView>(R.id.tv_content).movementMethod =
                            LinkMovementMethod.getInstance()
                        holder.getView<TextView>(R.id.tv_content).text = content
                        holder.setText(R.id.tv_integral, "-" + item.integral)
                    } else {
                        // Both lengths are taken before the text is built. length is where the
                        // bracketed object content ends, just before the closing 」.
                        val length = (item.verbalTrick?.length ?: 0) + 1 + (item.admirerObjectContent?.length ?: 0)
                        // objectLength is the raw admirerObjectContent length, not capped, because
                        // the text below is built to contain that content.
                        val objectLength = item.admirerObjectContent?.length ?: 0
                        // Example: verbalTrick "Liked " (6) and content "Hello" (5) give "Liked
                        // 「Hello」" of 13 characters. length is 6 + 1 + 5 = 12 and the span runs
                        // 7..12, covering Hello and neither bracket.
                        val content =
                            SpannableString(item.verbalTrick + "「" + item.admirerObjectContent + "」")
                        val underlineSpan2: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScrawlDetailActivity::class.java
                                    ).putExtra("giveLikeObjectId", item?.admirerObjectId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        content.setSpan(
                            underlineSpan2,
                            length - objectLength,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Object text drawn in transport_icon colour with no underline, the same
                        // look type 8 uses.
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = false
                            }
                        }, length - objectLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        holder.getView<TextView>(R.id.tv_content).movementMethod =
                            LinkMovementMethod.getInstance()
                        holder.getView<TextView>(R.id.tv_content).text = content
                        holder.setText(R.id.tv_integral, "-" + item.integral)
                    }
                }
                // Types 3 and 4 show only a fixed string resource with no links, and a minus sign
                // before the integral.
                3 -> {
                    holder.setText(R.id.tv_content, context.resources.getString(R.string.tv_downloads))
                    holder.setText(R.id.tv_integral, "-" + item.integral)
                }
                // Type 4 differs from type 3 only in the string resource shown.
                4 -> {
                    holder.setText(
                        R.id.tv_content,
                        context.resources.getString(R.string.tv_follow_up_user)
                    )
                    holder.setText(R.id.tv_integral, "-" + item.integral)
                }
                // Type 5 is the only handled type whose integral gets a plus sign instead of a
                // minus.
                5 -> {
                    holder.setText(
                        R.id.tv_content,
                        context.resources.getString(R.string.tv_everyday_sign_in)
                    )
                    holder.setText(R.id.tv_integral, "+" + item.integral)
                }
                // Type 8 repeats type 2 exactly in both branches, including the
                // ScrawlDetailActivity target and the giveLikeObjectId key, so both must be
                // changed together to keep them alike.
                8 -> {
                    if (item.verbalTrick?.contains(item.authorUserNickname)!!) {
                        val replace = item.verbalTrick?.split(item.authorUserNickname)?.get(0)
                        val startIndex = replace?.length ?: 0
                        val nickNameLength = item.authorUserNickname.length
                        val endIndex = startIndex + nickNameLength
                        val length = item.verbalTrick?.length ?: 0
                        val objectLength = (item.admirerObjectContent?.length ?: 0).coerceAtMost(length)
                        val content = SpannableString(item.verbalTrick.toString())
                        // Nickname link, the same as in types 1 and 2: opens ScrawlOthersActivity
                        // with userId.
                        val underlineSpan1: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScrawlOthersActivity::class.java
                                    ).putExtra("userId",item.authorUserId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        content.setSpan(
                            underlineSpan1,
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = true
                            }
                        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        val underlineSpan2: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScrawlDetailActivity::class.java
                                    ).putExtra("giveLikeObjectId", item?.admirerObjectId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        content.setSpan(
                            underlineSpan2,
                            length - objectLength,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = false
                            }
                        }, length - objectLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        holder.getView<TextView>(R.id.tv_content).movementMethod =
                            LinkMovementMethod.getInstance()
                        holder.getView<TextView>(R.id.tv_content).text = content
                        // Type 8 entries show the integral with a minus sign, like types 1 to 4.
                        holder.setText(R.id.tv_integral, "-" + item.integral)
                    } else {
                        // Offsets for the bracketed text built below: length ends just before 」
                        // and objectLength is the uncapped admirerObjectContent length.
                        val length = (item.verbalTrick?.length ?: 0) + 1 + (item.admirerObjectContent?.length ?: 0)
                        val objectLength = item.admirerObjectContent?.length ?: 0
                        // Object text wrapped in 「」 after verbalTrick; only the part between the
                        // brackets becomes tappable.
                        val content =
                            SpannableString(item.verbalTrick + "「" + item.admirerObjectContent + "」")
                        // Tapping the bracketed content opens ScrawlDetailActivity with
                        // admirerObjectId under giveLikeObjectId.
                        val underlineSpan2: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScrawlDetailActivity::class.java
                                    ).putExtra("giveLikeObjectId", item?.admirerObjectId.toString())
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                            }

                        }
                        content.setSpan(
                            underlineSpan2,
                            length - objectLength,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        content.setSpan(object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = context.resources.getColor(R.color.transport_icon)
                                ds.isUnderlineText = false
                            }
                        }, length - objectLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // LinkMovementMethod again, so the span in this bracketed text responds to
                        // taps.
                        holder.getView<TextView>(R.id.tv_content).movementMethod =
                            LinkMovementMethod.getInstance()
                        holder.getView<TextView>(R.id.tv_content).text = content
                        holder.setText(R.id.tv_integral, "-" + item.integral)
                    }
                }
                else -> {
                    holder.setText(R.id.tv_content, "")
                    holder.setText(R.id.tv_integral, "")
                }
            }
        }
        // Runs outside the null check, so tv_create_time is written on every bind. When item is
        // null, null is what goes to dateToDateByDefaultTimeZone, and its result is turned into
        // text with toString.
        holder.setText(R.id.tv_create_time,
            TimeUtil.dateToDateByDefaultTimeZone(item?.createTime).toString())
    }
}
