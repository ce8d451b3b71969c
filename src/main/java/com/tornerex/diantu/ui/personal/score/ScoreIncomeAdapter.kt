/*
 * Binds each score-income record into a list row whose text and score depend on its admirerType.
 * onCreateViewHolder inflates one row layout for every row, and onBindViewHolder then picks a
 * branch for each item. Types 1, 2 and 8 build a SpannableString from verbalTrick with two
 * tappable ranges. The leading nickname opens ScrawlOthersActivity. The trailing object content
 * opens DynamicDetailActivity for type 1, or ScrawlDetailActivity for types 2 and 8. Types 3, 4
 * and 5 show a fixed string resource with a signed integral, and every bind ends by writing the
 * formatted createTime.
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
 * Declares no fields of its own; the context used for resources and for starting activities is the
 * one BaseQuickAdapter provides.
 */
class ScoreIncomeAdapter : BaseQuickAdapter<ScoreIncomeResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every viewType gets the same layout, so each branch of onBindViewHolder writes into the
        // same tv_content, tv_score and tv_time views.
        return QuickViewHolder(R.layout.item_score_income, parent)
    }

    /**
     * The content and score views are set for the types listed below. For any other type, or a
     * null item, they are cleared, so a recycled holder cannot keep its earlier text; the time is
     * always rewritten.
     */
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ScoreIncomeResponse?
    ) {
        // A null item makes the subject null, which matches no numbered branch and falls to else.
        // Inside the numbered branches the compiler treats item as non-null, so its fields are
        // read without a safe call.
        when (item?.admirerType) {
            1 -> {
                // The nickname span assumes the nickname opens verbalTrick, so it runs from 0 to
                // the nickname length, capped so the end stays inside the string. Example:
                // nickname "Amy" (3) in a 25-character verbalTrick gives 3, a 30-character
                // nickname with the same verbalTrick gives 25, and a null nickname or verbalTrick
                // gives 0.
                val admirerNickNameStartIndex: Int =
                    (item.admirerNickname?.length ?: 0).coerceAtMost(item.verbalTrick?.length ?: 0)
                // End of both trailing spans; a null verbalTrick counts as 0.
                val verbalTrickEndIndex: Int = item.verbalTrick?.length ?: 0
                // Example: content "Hello" (5) in that 25-character verbalTrick makes the trailing
                // spans cover 20 to 25; content longer than verbalTrick is capped, so the start
                // becomes 0 and the span covers the whole text.
                val objectContentEndIndex: Int =
                    (item.admirerObjectContent?.length ?: 0).coerceAtMost(verbalTrickEndIndex)
                val spannableString = SpannableString(item.verbalTrick.toString())
                // Tapping the nickname range opens ScrawlOthersActivity with admirerUserId as the
                // string extra "userId". The span object refers to the item of this bind, and the
                // spans are rebuilt on each bind, so a recycled row opens the target of its
                // current item.
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            context.startActivity(
                                Intent(
                                    context,
                                    ScrawlOthersActivity::class.java
                                ).putExtra("userId", item.admirerUserId.toString())
                            )
                        }

                        // Only delegates, so the range keeps ClickableSpan's default link drawing;
                        // the UnderlineSpan added next covers the same range.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                        }
                    },
                    0,
                    admirerNickNameStartIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Paints the nickname range in colorPrimary with underline on.
                spannableString.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = context.resources.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = true
                        }
                    },
                    0,
                    admirerNickNameStartIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Tapping the trailing object content opens the dynamic detail for
                // admirerObjectId. The start is verbalTrick length minus content length, with the
                // content length capped at the verbalTrick length.
                spannableString.setSpan(
                    object : ClickableSpan() {
                        // Reads admirerObjectId of the item bound in this call and passes it as
                        // the string extra "dynamicId".
                        override fun onClick(widget: View) {
                            context.startActivity(
                                Intent(
                                    context,
                                    DynamicDetailActivity::class.java
                                ).putExtra(
                                    "dynamicId",
                                    item?.admirerObjectId.toString()
                                )
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                        }
                    },
                    verbalTrickEndIndex - objectContentEndIndex,
                    verbalTrickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Gives the object content the same colorPrimary as the nickname, but with
                // underline off, so the two tappable ranges look different.
                spannableString.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = context.resources.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    },
                    verbalTrickEndIndex - objectContentEndIndex,
                    verbalTrickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val textView = holder.getView<TextView>(R.id.tv_content)
                // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it
                // the spans still draw, but onClick never runs.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = spannableString
                // Types 1, 2 and 8 show integral as a gain with a plus sign.
                holder.setText(R.id.tv_score, "+" + item.integral)
            }
            // Same index math and nickname spans as type 1. Only the tap on the trailing content
            // differs: it opens ScrawlDetailActivity.
            2 -> {
                val admirerNickNameStartIndex: Int =
                    (item.admirerNickname?.length ?: 0).coerceAtMost(item.verbalTrick?.length ?: 0)
                val verbalTrickEndIndex: Int = item.verbalTrick?.length ?: 0
                val objectContentEndIndex: Int =
                    (item.admirerObjectContent?.length ?: 0).coerceAtMost(verbalTrickEndIndex)
                val spannableString = SpannableString(item.verbalTrick.toString())
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            context.startActivity(
                                Intent(
                                    context,
                                    ScrawlOthersActivity::class.java
                                ).putExtra("userId", item.admirerUserId.toString())
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                        }
                    },
                    0,
                    admirerNickNameStartIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = context.resources.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = true
                        }
                    },
                    0,
                    admirerNickNameStartIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Sends admirerObjectId under "giveLikeObjectId", not the "dynamicId" key used for
                // type 1, so keep the key in step with the activity it opens.
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            context.startActivity(
                                Intent(
                                    context,
                                    ScrawlDetailActivity::class.java
                                ).putExtra(
                                    "giveLikeObjectId",
                                    item?.admirerObjectId.toString()
                                )
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                        }
                    },
                    verbalTrickEndIndex - objectContentEndIndex,
                    verbalTrickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = context.resources.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    },
                    verbalTrickEndIndex - objectContentEndIndex,
                    verbalTrickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val textView = holder.getView<TextView>(R.id.tv_content)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = spannableString
                holder.setText(R.id.tv_score, "+" + item.integral)
            }
            // Types 3 and 4 are deductions: plain resource text and the integral with a minus
            // sign, with no spans built.
            3 -> {
                holder.setText(R.id.tv_content, context.resources.getString(R.string.registered))
                holder.setText(R.id.tv_score, "-" + item.integral)
            }
            4 -> {
                holder.setText(
                    R.id.tv_content,
                    context.resources.getString(R.string.scrawl_least_3_images)
                )
                holder.setText(R.id.tv_score, "-" + item.integral)
            }
            // Type 5 is a gain shown with the login string resource.
            5 -> {
                holder.setText(R.id.tv_content, context.resources.getString(R.string.login))
                holder.setText(R.id.tv_score, "+" + item.integral)
            }
            // Identical to type 2, including the ScrawlDetailActivity target and the
            // "giveLikeObjectId" key.
            8 -> {
                val admirerNickNameStartIndex: Int =
                    (item.admirerNickname?.length ?: 0).coerceAtMost(item.verbalTrick?.length ?: 0)
                val verbalTrickEndIndex: Int = item.verbalTrick?.length ?: 0
                val objectContentEndIndex: Int =
                    (item.admirerObjectContent?.length ?: 0).coerceAtMost(verbalTrickEndIndex)
                val spannableString = SpannableString(item.verbalTrick.toString())
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            context.startActivity(
                                Intent(
                                    context,
                                    ScrawlOthersActivity::class.java
                                ).putExtra("userId", item.admirerUserId.toString())
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                        }
                    },
                    0,
                    admirerNickNameStartIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = context.resources.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = true
                        }
                    },
                    0,
                    admirerNickNameStartIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            context.startActivity(
                                Intent(
                                    context,
                                    ScrawlDetailActivity::class.java
                                ).putExtra(
                                    "giveLikeObjectId",
                                    item?.admirerObjectId.toString()
                                )
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                        }
                    },
                    verbalTrickEndIndex - objectContentEndIndex,
                    verbalTrickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = context.resources.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    },
                    verbalTrickEndIndex - objectContentEndIndex,
                    verbalTrickEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val textView = holder.getView<TextView>(R.id.tv_content)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = spannableString
                holder.setText(R.id.tv_score, "+" + item.integral)
            }
            else -> {
                // Reached for a null item and for any type without a branch, such as 6 or 7.
                holder.setText(R.id.tv_content, "")
                holder.setText(R.id.tv_score, "")
            }
        }
        // createTime goes through TimeUtil.dateToDateByDefaultTimeZone, and the result is shown
        // with toString(); for a null item the argument is null.
        holder.setText(
            R.id.tv_time,
            TimeUtil.dateToDateByDefaultTimeZone(item?.createTime).toString()
        )
    }
}
