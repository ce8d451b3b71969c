/*
 * Binds local GraffitiEntity records into preview list rows. When isFrame is 2, a badge image
 * chosen by the language setting is put in front of the title. One of five preview views is picked
 * from the whole-number quotient of width over height; it is shown and the other four are set
 * gone. The chosen view gets the item's width, height and line color, then Glide loads picturePath
 * into it, or compressPath when picturePath is empty. A path containing ".gif" is loaded through
 * asGif.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.widgets.PreviewLineView
import com.tornerex.library.commondialog.R as CommonDialogR
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * Holds GraffitiEntity items and reaches each row's views by id through QuickViewHolder, so all
 * binding happens in onBindViewHolder.
 */
class LocalAdapter : BaseQuickAdapter<GraffitiEntity, QuickViewHolder>() {
    /**
     * viewType is ignored, so every row inflates item_layout_preview_item and binding has to set
     * up the whole row each time.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder= QuickViewHolder(R.layout.item_layout_preview_item, parent)
    /**
     * item is nullable and every read uses ?. on it. A null item fails the isFrame test, takes the
     * plain title, gets the 32x16 size defaults (quotient 2) and has no path, so no image load
     * starts.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GraffitiEntity?) {
        if (item?.isFrame == 2) {
            // The first of the two leading spaces is a placeholder that the ImageSpan draws over,
            // and the second keeps a gap before the name. For example, the name "Cat" becomes "
            // Cat" with the badge over index 0.
            val sb = SpannableString("  ${item?.name}")
            // The badge follows the "Language" setting: "zh", which is also the default, then
            // "ja", and every other value gets the English badge.
            val drawable = if (DataStoreUtils.getSyncData("Language", "zh") =="zh") {
                ContextCompat.getDrawable(context, R.drawable.ic_local)
            } else if (DataStoreUtils.getSyncData("Language", "zh") == "ja"){
                ContextCompat.getDrawable(context, R.drawable.ic_local_ja)
            } else{
                ContextCompat.getDrawable(context, R.drawable.ic_local_en)
            }
            // ImageSpan measures and draws the drawable by its bounds, which are empty on a
            // freshly loaded drawable, so they are set to its intrinsic size first.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth,
                drawable.intrinsicHeight)
            if (drawable != null) {
                // The span [0, 1) covers only the first space. ALIGN_BOTTOM puts the badge on the
                // bottom of the text line, and INCLUSIVE_EXCLUSIVE would take text inserted at
                // index 0 into the span but not text after it.
                sb.setSpan(
                    ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.preview_item_title,sb)
            }
        }
        else
            holder.setText(R.id.preview_item_title,item?.name.toString())

        // A missing size falls back to 32 by 16, which gives quotient 2 below.
        val width = item?.width ?: 32
        val high = item?.height ?: 16

        // Show only the preview view matching the width:height ratio
        when (width / high) {
            // Integer division truncates: 16x16 and 20x16 both give 1, since 20/16 is 1.25.
            // Quotients with no branch, such as 5 for 80x16 or 0 for 8x16, run none of the code
            // below for that item.
            1 -> {
                // All five ids are set on every pass because the holder is recycled and may still
                // show the view that was chosen for an earlier item.
                holder.setVisible(R.id.preview_item_img_ar11, true
                )
                holder.setGone(R.id.preview_item_img_ar21, true
                )
                holder.setGone(R.id.preview_item_img_ar31, true
                )
                holder.setGone(R.id.preview_item_img_ar41, true
                )
                holder.setGone(R.id.preview_item_img_ar61, true
                )
                // getView returns a plain View. The same view is cast to PreviewLineView here and
                // to ImageView for Glide, so the layout's view must be both types, or the cast
                // throws ClassCastException.
                val previewView = holder.getView<View>(R.id.preview_item_img_ar11)
                (previewView as PreviewLineView).setArraySize(
                    width, high, context.resources.getColor(
                        CommonDialogR.color.line_color
                    )
                )
                // TextUtils.isEmpty is true both for null and for "". picturePath wins whenever it
                // has text; otherwise compressPath is used, and if that is null no load starts.
                if (TextUtils.isEmpty(item?.picturePath))
                {
                    val compressPath = item?.compressPath
                    if (compressPath != null) {
                        // This is a case-sensitive substring test anywhere in the path. "a.gif"
                        // and "a.gif.png" go through asGif, while "A.GIF" takes the plain load.
                        if (compressPath.contains(".gif")) {
                            // Glide.with(view) ties the request to the lifecycle of the view's
                            // host, and into() replaces any earlier request on the same recycled
                            // view.
                            Glide.with(previewView).asGif().load(compressPath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(compressPath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }else{
                    // Getting here means picturePath has text, so this null check only satisfies
                    // the nullable type of item?.picturePath.
                    val picturePath = item?.picturePath
                    if (picturePath != null) {
                        if (picturePath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(picturePath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(picturePath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }

            }
            // Quotient 2, for example 32x16, 47x16 or the null-item default, shows ar21. The steps
            // are the same as for quotient 1, applied to that view.
            2 -> {
                holder.setGone(R.id.preview_item_img_ar11, true
                )
                holder.setVisible(R.id.preview_item_img_ar21, true
                )
                holder.setGone(R.id.preview_item_img_ar31, true
                )
                holder.setGone(R.id.preview_item_img_ar41, true
                )
                holder.setGone(R.id.preview_item_img_ar61, true
                )
                // setArraySize receives the item's own width and height, not the quotient, so
                // 40x16 and 32x16 land in this same view with different sizes.
                val previewView = holder.getView<View>(R.id.preview_item_img_ar21)
                (previewView as PreviewLineView).setArraySize(
                    width, high, context.resources.getColor(
                        CommonDialogR.color.line_color
                    )
                )
                if (TextUtils.isEmpty(item?.picturePath))
                {
                    val compressPath = item?.compressPath
                    if (compressPath != null) {
                        if (compressPath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(compressPath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(compressPath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }else{
                    val picturePath = item?.picturePath
                    if (picturePath != null) {
                        if (picturePath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(picturePath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(picturePath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }

            }
            // Quotient 3, for example 48x16, or 63x16 because 63/16 truncates to 3, shows ar31 and
            // hides the rest.
            3 -> {
                holder.setGone(R.id.preview_item_img_ar11, true
                )
                holder.setGone(R.id.preview_item_img_ar21, true
                )
                holder.setVisible(R.id.preview_item_img_ar31, true
                )
                holder.setGone(R.id.preview_item_img_ar41, true
                )
                holder.setGone(R.id.preview_item_img_ar61, true
                )
                val previewView = holder.getView<View>(R.id.preview_item_img_ar31)
                (previewView as PreviewLineView).setArraySize(
                    width, high, context.resources.getColor(
                        CommonDialogR.color.line_color
                    )
                )
                // Same path choice as above: a non-empty picturePath is loaded, otherwise
                // compressPath.
                if (TextUtils.isEmpty(item?.picturePath))
                {
                    val compressPath = item?.compressPath
                    if (compressPath != null) {
                        if (compressPath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(compressPath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(compressPath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }else{
                    val picturePath = item?.picturePath
                    if (picturePath != null) {
                        if (picturePath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(picturePath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(picturePath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }

            }
            // Quotient 4, for example 64x16 or 79x16, shows ar41.
            4 -> {
                holder.setGone(R.id.preview_item_img_ar11, true
                )
                holder.setGone(R.id.preview_item_img_ar21, true
                )
                holder.setGone(R.id.preview_item_img_ar31, true
                )
                holder.setVisible(R.id.preview_item_img_ar41, true
                )
                holder.setGone(R.id.preview_item_img_ar61, true
                )
                val previewView = holder.getView<View>(R.id.preview_item_img_ar41)
                (previewView as PreviewLineView).setArraySize(
                    width, high, context.resources.getColor(
                        CommonDialogR.color.line_color
                    )
                )
                if (TextUtils.isEmpty(item?.picturePath))
                {
                    val compressPath = item?.compressPath
                    if (compressPath != null) {
                        if (compressPath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(compressPath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(compressPath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }else{
                    val picturePath = item?.picturePath
                    if (picturePath != null) {
                        if (picturePath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(picturePath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(picturePath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }

            }
            // Quotient 6, for example 96x16 or 111x16, shows ar61. No branch covers 5, so the
            // views go from ar41 straight to ar61.
            6 -> {
                holder.setGone(R.id.preview_item_img_ar11, true
                )
                holder.setGone(R.id.preview_item_img_ar21, true
                )
                holder.setGone(R.id.preview_item_img_ar31, true
                )
                holder.setGone(R.id.preview_item_img_ar41, true
                )
                holder.setVisible(R.id.preview_item_img_ar61, true
                )
                val previewView = holder.getView<View>(R.id.preview_item_img_ar61)
                (previewView as PreviewLineView).setArraySize(
                    width, high, context.resources.getColor(
                        CommonDialogR.color.line_color
                    )
                )
                // Same path and GIF handling as the other branches, applied to ar61.
                if (TextUtils.isEmpty(item?.picturePath))
                {
                    val compressPath = item?.compressPath
                    if (compressPath != null) {
                        if (compressPath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(compressPath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(compressPath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }else{
                    val picturePath = item?.picturePath
                    if (picturePath != null) {
                        if (picturePath.contains(".gif")) {
                            Glide.with(previewView).asGif().load(picturePath).into(
                                previewView as ImageView
                            )
                        } else {
                            Glide.with(previewView).load(picturePath).into(
                                previewView as ImageView
                            )
                        }
                    }
                }

            }
        }
    }
}
