/*
 * Appends styled fragments to a SpannableStringBuilder owned by the caller. Each add method
 * records the current length as start, appends text or a one-space placeholder, and sets spans
 * over just that new range, so calls compose in the order they are made. Text colour, size and
 * click spans use inclusive-exclusive bounds, and image spans use exclusive-exclusive bounds, so
 * later appends never inherit either. Colours come from resource ids through ContextCompat or from
 * hex strings. Images are drawn by CenterImageSpan over the placeholder character.
 */
package com.tornerex.library.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.tornerex.diantu.utils.ColorUtil

object SpanBuilderHelper {
    /**
     * Placeholder character that an image span draws over; every image method appends exactly one,
     * so each image takes up one character of the text.
     */
    private const val IMAGE_SPAN = " "
    /**
     * Because withUnderLine has a default here, Kotlin prefers the overload without defaults below
     * when withUnderLine is left out, so this version runs only when withUnderLine is passed
     * explicitly.
     */
    fun addClickSpan(
        spannableStringBuilder: SpannableStringBuilder,
        @ColorRes colorInt: Int, context: Context, text: String,
        withUnderLine: Boolean = true, listener: () -> Unit
    ) {
        // colorInt is a colour resource id, resolved here into an actual colour value.
        val color = ContextCompat.getColor(context, colorInt)
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val end = spannableStringBuilder.length
        spannableStringBuilder.setSpan(
            ColorClickSpan(
                color, withUnderLine, listener
            ), start, end, SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    fun setClickSpan(
        spannableStringBuilder: SpannableStringBuilder,
        @ColorRes colorInt: Int, context: Context, text: String,
        withUnderLine: Boolean = true, listener: () -> Unit
    ) {
        val color = ContextCompat.getColor(context, colorInt)
        // Unlike the add methods, this styles text already in the builder. The part before the
        // first match has a length equal to the match's start index: "Read terms now" with "terms"
        // gives start 5 and end 10, so text must already be present.
        val start = spannableStringBuilder.toString().split(text)[0].length
        val end = start + text.length
        spannableStringBuilder.setSpan(
            ColorClickSpan(
                color, withUnderLine, listener
            ), start, end, SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Always underlined, and picked for calls that omit withUnderLine.
     */
    fun addClickSpan(
        spannableStringBuilder: SpannableStringBuilder,
        @ColorRes colorInt: Int, context: Context, text: String,
        listener: () -> Unit
    ) {
        val color = ContextCompat.getColor(context, colorInt)
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val end = spannableStringBuilder.length
        spannableStringBuilder.setSpan(
            ColorClickSpan(
                color, true, listener
            ), start, end, SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    fun addImageSpan(
        spannableStringBuilder: SpannableStringBuilder,
        resId: Int, context: Context,
        clickableSpan: ClickableSpan?
    ) {
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val end = spannableStringBuilder.length
        // The optional click span covers the same placeholder range, so tapping the image fires
        // it; when it is null, only the image is set.
        if (clickableSpan != null)
            spannableStringBuilder.setSpan(clickableSpan, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            CenterImageSpan(context, resId), start, end, SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun addImageSpan(
        spannableStringBuilder: SpannableStringBuilder,
        resId: Int, context: Context,
        clickListener: () -> Unit
    ) {
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val end = spannableStringBuilder.length
        // 点击图片时回调
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener()
            }
        }, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            CenterImageSpan(context, resId), start, end, SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun addImageSpan(
        spannableStringBuilder: SpannableStringBuilder,
        resId: Int, context: Context
    ) {
        // The cast makes the null argument select the ClickableSpan? overload.
        addImageSpan(spannableStringBuilder, resId, context, null as ClickableSpan?)
    }

    fun addImageSpan(
        spannableStringBuilder: SpannableStringBuilder,
        resId: Int, width: Int, height: Int, context: Context
    ) {
        // The drawable is rendered into a bitmap of exactly width by height; if the resource
        // yields no drawable, nothing at all is appended.
        ContextCompat.getDrawable(context, resId)?.toBitmap(width, height)?.let {
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(IMAGE_SPAN)
            val end = spannableStringBuilder.length
            spannableStringBuilder.setSpan(
                CenterImageSpan(context, it), start, end, SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun addImageSpan(
        spannableStringBuilder: SpannableStringBuilder,
        bitmap: Bitmap, width: Int, height: Int, context: Context
    ) {
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val end = spannableStringBuilder.length
        val scaled = BitmapDrawable(context.resources, bitmap).toBitmap(width, height)
        spannableStringBuilder.setSpan(
            CenterImageSpan(context, scaled), start, end, SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun addImageUrlSpan(
        spannableStringBuilder: SpannableStringBuilder,
        imageUrl: String, width: Int, height: Int, context: Context
    ) {
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val end = spannableStringBuilder.length
    }

    /**
     * 支持多个span的合并
     */
    fun addMultiSpan(
        spannableStringBuilder: SpannableStringBuilder,
        spannable: Array<CharacterStyle>, text: String
    ) {
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        // Here end holds the appended text's length, so start + end is its end offset: builder
        // length 4 plus "abc" gives the range 4 to 7. Every style in the array gets that same
        // range.
        val end = text.length
        spannable.forEach {
            spannableStringBuilder.setSpan(it, start, start + end, SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    fun addSpan(
        spannableStringBuilder: SpannableStringBuilder, @ColorRes colorInt: Int,
        context: Context, text: String
    ) {
        val color = ContextCompat.getColor(context, colorInt)
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val end = spannableStringBuilder.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            start, end, SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    fun addTextSizeSpan(
        spannableStringBuilder: SpannableStringBuilder, textSize: Int,
        text: String
    ) {
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val end = spannableStringBuilder.length
        // The true flag makes textSize a dp value rather than pixels, and exclusive bounds keep
        // the size from spreading to text inserted at either edge.
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(textSize, true),
            start, end, SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * colorInt is a colour resource id, as in the methods above.
     */
    fun getForeColorSpan(colorInt: Int, context: Context) = ForegroundColorSpan(
        ContextCompat.getColor(context, colorInt)
    )

    fun getForeColorSpan(color: String) = ForegroundColorSpan(
        ColorUtil.parseColor(color)
    )

    fun addSpan(
        spannableStringBuilder: SpannableStringBuilder, color: String, text: String
    ) {
        // Strings without a leading # fall back to white, so colour names never reach
        // Color.parseColor.
        val finalColor = if (color.startsWith("#")) color else "#ffffff"
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val end = spannableStringBuilder.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor(finalColor)), start, end,
            SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    fun getHolderText(textPaint: TextPaint, width: Int, holderText: String): StringBuilder {
        val stringWidth = textPaint.measureText(holderText) // 获取字符串像素宽度
        // Counts whole copies of holderText that fit in width: a width of 100 with a copy
        // measuring 30 px gives 3.33, which truncates to 3.
        val charCount = (width / stringWidth).toInt() // 计算宽度内最多能容纳的占位文本个数
        val sb = StringBuilder()
        // If one copy is wider than width, the count is 0 and only the trailing placeholder is
        // returned.
        if (charCount > 0) {
            repeat(charCount) {
                sb.append(holderText)
            }
        }
        return sb.append(IMAGE_SPAN)
    }
}
