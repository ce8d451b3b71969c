/*
 * Renders each GraffitiEntity as a list row showing its wake word with a trailing icon, its size
 * as text, and an image preview. onCreateViewHolder gives every row the same layout, so each row
 * holds all five preview views. onBindViewHolder picks one of them from the integer ratio of width
 * to height and hides the other four. It then passes the size and a line colour to the chosen view
 * and has Glide load the item's picture into it. The picture path takes priority over the
 * compressed path, and a ".gif" suffix switches Glide to animated loading.
 */
package com.tornerex.diantu.ui.speech

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.widgets.PreviewLineView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * Holds no state of its own; every value shown comes from the bound item and the adapter's
 * context.
 */
class SpeechListAdapter : BaseQuickAdapter<GraffitiEntity, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // viewType is ignored, so all rows share one layout and binding decides which preview view
        // is visible.
        return QuickViewHolder(R.layout.recyclerview_item_layout, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiEntity?
    ) {
        // A null item or wake word is concatenated as the text "null". Of the two trailing spaces,
        // the last is replaced by the icon below and the other keeps the icon apart from the word.
        val strings = context.resources.getString(R.string.wake_word) + ": " + item?.wakeWord + "  "
        val spannableString = SpannableString(strings)
        val drawable: Drawable = context.resources.getDrawable(R.drawable.icon_volume)
        // ImageSpan draws the drawable within its bounds, so they are set to its minimum size
        // here; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val imageSpan = ImageSpan(drawable)
        // The span covers only the final character (length - 1 to length), the trailing space.
        // Exclusive ends keep text inserted at either side out of the span.
        spannableString.setSpan(
            imageSpan,
            spannableString.length - 1,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.setText(R.id.tv_wake_word, spannableString)

        var width = item?.width
        var height = item?.height
        // The label uses the raw nullable values, so a missing dimension shows as "null", e.g.
        // "nullx16".
        holder.setText(R.id.tv_size, "${width}x${height}")

        // The defaults 32 and 16 apply only to the preview choice and grid size below, not to the
        // label above; with both missing the ratio is 2.
        width = item?.width ?: 32
        height = item?.height ?: 16
        // Integer division truncates: 32x32 gives 1, 40x16 gives 2 (2.5 truncated), 64x16 gives 4.
        // A height of 0 makes this division throw ArithmeticException.
        val tag = width / height
        // Only ratios 1, 2, 3, 4 and 6 have a preview view. Any other result, such as 0 for 16x32
        // or 5 for 80x16, falls to the empty else branch and changes no view.
        when (tag) {
            // Square sizes such as 32x32: show image_pixel_1 and hide the other four.
            1 -> {
                holder.setVisible(R.id.image_pixel_1, true)
                holder.setGone(R.id.image_pixel_2, true)
                holder.setGone(R.id.image_pixel_3, true)
                holder.setGone(R.id.image_pixel_4, true)
                holder.setGone(R.id.image_pixel_6, true)
                // The same view is cast to PreviewLineView here and to ImageView for Glide below.
                // The layout view must therefore satisfy both casts, or binding throws
                // ClassCastException.
                val imageView1 = holder.getView<View>(R.id.image_pixel_1)
                (imageView1 as PreviewLineView).setArraySize(
                    width, height, context.resources.getColor(
                        com.tornerex.library.commondialog.R.color.line_color
                    )
                )
                // TextUtils.isEmpty is true for null or "", so the compressed path is used only
                // when picturePath is null or empty.
                if (TextUtils.isEmpty(item?.picturePath)) {
                    // The suffix check is case-sensitive, so a path ending in ".GIF" takes the
                    // static branch.
                    if (item?.compressPath?.endsWith(".gif") == true) {
                        // asGif makes Glide decode the file as an animated GIF instead of a single
                        // frame.
                        Glide.with(imageView1).asGif().load(item.compressPath.toString())
                            .into(imageView1 as ImageView)
                    } else {
                        // When compressPath is null, no load is started for this row.
                        item?.compressPath?.let {
                            Glide.with(imageView1)
                                .load(it)
                                .into(imageView1 as ImageView)
                        }
                    }
                } else {
                    // A non-empty picturePath follows the same GIF/static split as the compressed
                    // path.
                    if (item?.picturePath?.endsWith(".gif") == true) {
                        Glide.with(imageView1).asGif().load(item.picturePath.toString())
                            .into(imageView1 as ImageView)
                    } else {
                        item?.picturePath?.let {
                            Glide.with(imageView1)
                                .load(it)
                                .into(imageView1 as ImageView)
                        }
                    }
                }
            }

            // Ratio 2, e.g. 32x16 or the default size: the same steps as ratio 1, with
            // image_pixel_2 as the only visible preview.
            2 -> {
                holder.setGone(R.id.image_pixel_1, true)
                holder.setVisible(R.id.image_pixel_2, true)
                holder.setGone(R.id.image_pixel_3, true)
                holder.setGone(R.id.image_pixel_4, true)
                holder.setGone(R.id.image_pixel_6, true)
                val imageView2 = holder.getView<View>(R.id.image_pixel_2)
                (imageView2 as PreviewLineView).setArraySize(
                    width, height, context.resources.getColor(
                        com.tornerex.library.commondialog.R.color.line_color
                    )
                )
                // Same path choice as ratio 1: the compressed path only when picturePath is null
                // or empty.
                if (TextUtils.isEmpty(item?.picturePath)) {
                    if (item?.compressPath?.endsWith(".gif") == true) {
                        Glide.with(imageView2).asGif().load(item.compressPath.toString())
                            .into(imageView2 as ImageView)
                    } else {
                        item?.compressPath?.let {
                            Glide.with(imageView2)
                                .load(it)
                                .into(imageView2 as ImageView)
                        }
                    }
                } else {
                    if (item?.picturePath?.endsWith(".gif") == true) {
                        Glide.with(imageView2).asGif().load(item.picturePath.toString())
                            .into(imageView2 as ImageView)
                    } else {
                        item?.picturePath?.let {
                            Glide.with(imageView2)
                                .load(it)
                                .into(imageView2 as ImageView)
                        }
                    }
                }
            }

            // Ratio 3, e.g. 48x16: the same steps as ratio 1, with image_pixel_3 as the only
            // visible preview.
            3 -> {
                holder.setGone(R.id.image_pixel_1, true)
                holder.setGone(R.id.image_pixel_2, true)
                holder.setVisible(R.id.image_pixel_3, true)
                holder.setGone(R.id.image_pixel_4, true)
                holder.setGone(R.id.image_pixel_6, true)
                val imageView3 = holder.getView<View>(R.id.image_pixel_3)
                (imageView3 as PreviewLineView).setArraySize(
                    width, height, context.resources.getColor(
                        com.tornerex.library.commondialog.R.color.line_color
                    )
                )
                // Same path choice as ratio 1: the compressed path only when picturePath is null
                // or empty.
                if (TextUtils.isEmpty(item?.picturePath)) {
                    if (item?.compressPath?.endsWith(".gif") == true) {
                        Glide.with(imageView3).asGif().load(item.compressPath.toString())
                            .into(imageView3 as ImageView)
                    } else {
                        item?.compressPath?.let {
                            Glide.with(imageView3)
                                .load(it)
                                .into(imageView3 as ImageView)
                        }
                    }
                } else {
                    if (item?.picturePath?.endsWith(".gif") == true) {
                        Glide.with(imageView3).asGif().load(item.picturePath.toString())
                            .into(imageView3 as ImageView)
                    } else {
                        item?.picturePath?.let {
                            Glide.with(imageView3)
                                .load(it)
                                .into(imageView3 as ImageView)
                        }
                    }
                }
            }

            // Ratio 4, e.g. 64x16: the same steps as ratio 1, with image_pixel_4 as the only
            // visible preview.
            4 -> {
                holder.setGone(R.id.image_pixel_1, true)
                holder.setGone(R.id.image_pixel_2, true)
                holder.setGone(R.id.image_pixel_3, true)
                holder.setVisible(R.id.image_pixel_4, true)
                holder.setGone(R.id.image_pixel_6, true)
                val imageView4 = holder.getView<View>(R.id.image_pixel_4)
                (imageView4 as PreviewLineView).setArraySize(
                    width, height, context.resources.getColor(
                        com.tornerex.library.commondialog.R.color.line_color
                    )
                )
                // Same path choice as ratio 1: the compressed path only when picturePath is null
                // or empty.
                if (TextUtils.isEmpty(item?.picturePath)) {
                    if (item?.compressPath?.endsWith(".gif") == true) {
                        Glide.with(imageView4).asGif().load(item.compressPath.toString())
                            .into(imageView4 as ImageView)
                    } else {
                        item?.compressPath?.let {
                            Glide.with(imageView4)
                                .load(it)
                                .into(imageView4 as ImageView)
                        }
                    }
                } else {
                    if (item?.picturePath?.endsWith(".gif") == true) {
                        Glide.with(imageView4).asGif().load(item.picturePath.toString())
                            .into(imageView4 as ImageView)
                    } else {
                        item?.picturePath?.let {
                            Glide.with(imageView4)
                                .load(it)
                                .into(imageView4 as ImageView)
                        }
                    }
                }
            }

            // Ratio 6, e.g. 96x16: the same steps as ratio 1, with image_pixel_6 as the only
            // visible preview. There is no ratio-5 branch.
            6 -> {
                holder.setGone(R.id.image_pixel_1, true)
                holder.setGone(R.id.image_pixel_2, true)
                holder.setGone(R.id.image_pixel_3, true)
                holder.setGone(R.id.image_pixel_4, true)
                holder.setVisible(R.id.image_pixel_6, true)
                val imageView6 = holder.getView<View>(R.id.image_pixel_6)
                (imageView6 as PreviewLineView).setArraySize(
                    width, height, context.resources.getColor(
                        com.tornerex.library.commondialog.R.color.line_color
                    )
                )
                // Same path choice as ratio 1: the compressed path only when picturePath is null
                // or empty.
                if (TextUtils.isEmpty(item?.picturePath)) {
                    if (item?.compressPath?.endsWith(".gif") == true) {
                        Glide.with(imageView6).asGif().load(item.compressPath.toString())
                            .into(imageView6 as ImageView)
                    } else {
                        item?.compressPath?.let {
                            Glide.with(imageView6)
                                .load(it)
                                .into(imageView6 as ImageView)
                        }
                    }
                } else {
                    if (item?.picturePath?.endsWith(".gif") == true) {
                        Glide.with(imageView6).asGif().load(item.picturePath.toString())
                            .into(imageView6 as ImageView)
                    } else {
                        item?.picturePath?.let {
                            Glide.with(imageView6)
                                .load(it)
                                .into(imageView6 as ImageView)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
