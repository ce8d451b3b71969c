/*
 * Binds each ScrawlResponse into one item_scrawl row of a BaseQuickAdapter list, all inside a
 * single onBindViewHolder pass. That pass fills in, in order: the title (with a language tag image
 * for templates), the nickname, a points badge, the like state, one preview view chosen by the
 * image's shape, a circular avatar, an audit label and the bottom section. Images are loaded with
 * Glide using one shared disk-cache setting. Rows are recycled, so most branches set the
 * visibility of every view in a group explicitly rather than only the one they show.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.widgets.PreviewLineView
import com.tornerex.library.commondialog.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

import com.bumptech.glide.load.engine.DiskCacheStrategy

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

/**
 * The adapter has one view type. isShowBottom is read on every bind, so changing it only affects
 * rows bound after the change.
 */
class ScrawlAdapter(
    /**
     * 是否显示底部
     */
    var isShowBottom: Boolean = true
) :
    BaseQuickAdapter<ScrawlResponse, QuickViewHolder>() {
    /**
     * viewType is ignored because every row inflates the same layout.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // The layout and every view id used below resolve through the R class imported from
        // com.tornerex.library.commondialog.
        return QuickViewHolder(R.layout.item_scrawl, parent)
    }

    /**
     * Suppresses the lint warning for the Resources.getDrawable(int) calls in the audit-label
     * block below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ScrawlResponse?) {

        // TextUtils.isEmpty is true for both null and "", so a missing scrawlType takes this
        // plain-title path.
        if (TextUtils.isEmpty(item?.scrawlType)) {
            holder.setText(R.id.text_title_scrawl, item?.scrawlTitle.toString())
        } else {
            // The elvis operator binds tighter than ==, so a null scrawlType compares as "" and
            // never matches "template".
            if (item?.scrawlType ?: "" == "template") {
                // The two leading spaces are deliberate. The first character is covered by the tag
                // image span below, and the second stays as a gap between the image and the title.
                val ssb = SpannableString("  ${item?.scrawlTitle}")

                // Reads the stored "Language" value, with "zh" passed as the second argument. The
                // as String cast throws if the stored value is not a String.
                val drawable: Drawable? =
                    when (DataStoreUtils.getSyncData("Language", "zh") as String) {
                        "zh" -> {
                            ContextCompat.getDrawable(context, R.mipmap.tag_zh)
                        }

                        "ja" -> {
                            ContextCompat.getDrawable(context, R.mipmap.tag_ja)
                        }

                        else -> {
                            // Any language value other than "zh" or "ja" uses the English tag,
                            // e.g. "ko" or "en".
                            ContextCompat.getDrawable(context, R.mipmap.tag_en)
                        }
                    }
                // ImageSpan draws the drawable at its bounds. Without setting them to the
                // intrinsic size, the tag would be drawn with empty bounds and not appear.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                if (drawable != null) {
                    // Spans only index 0, the first space, so the image replaces that one
                    // character. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join the
                    // span, but not text inserted at its end.
                    ssb.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.setText(R.id.text_title_scrawl, ssb)
                }
            } else {
                holder.setText(R.id.text_title_scrawl, item?.scrawlTitle.toString())
            }

        }

        holder.setText(R.id.text_nickname_scrawl, item?.nickname.toString())
        // Kotlin's String?.equals with ignoreCase returns false for a null receiver, so a null
        // isHave falls through. "yes" or "Yes" hides all three point badges, and this check takes
        // priority over the charge check.
        if (item?.isHave.equals("YES", true)) {
            holder.setGone(R.id.layout_piont_one_scrawl, true)
            holder.setGone(R.id.layout_piont_two_scrawl, true)
            holder.setGone(R.id.layout_piont_three_scrawl, true)
        } else if (item?.chargeType.equals("YES", true) && item?.isEveryoneEdit == 1) {
            //需要积分
            when (item.chargeIntegral.toString().length) {
                // The badge is chosen by the number of characters in chargeIntegral's text: 8
                // gives "8" (first layout), 25 gives "25" (second), and 300 or any longer text
                // uses the third. This branch is reached only when chargeType is "YES" ignoring
                // case and isEveryoneEdit is exactly 1. The smart cast on item holds because that
                // comparison can only be true when item is non-null.
                1 -> {
                    holder.setVisible(R.id.layout_piont_one_scrawl, true)
                    holder.setGone(R.id.layout_piont_two_scrawl, true)
                    holder.setGone(R.id.layout_piont_three_scrawl, true)
                    holder.setText(R.id.layout_piont_one_scrawl, item.chargeIntegral.toString())
                }

                // For example, a charge of 40 has two characters, so only the second layout is
                // shown and receives the text.
                2 -> {
                    holder.setGone(R.id.layout_piont_one_scrawl, true)
                    holder.setVisible(R.id.layout_piont_two_scrawl, true)
                    holder.setGone(R.id.layout_piont_three_scrawl, true)
                    holder.setText(R.id.layout_piont_two_scrawl, item.chargeIntegral.toString())
                }

                else -> {
                    // Three or more characters land here, e.g. 150 or 2000, so the third layout
                    // must fit the widest value.
                    holder.setGone(R.id.layout_piont_one_scrawl, true)
                    holder.setGone(R.id.layout_piont_two_scrawl, true)
                    holder.setVisible(R.id.layout_piont_three_scrawl, true)
                    holder.setText(R.id.layout_piont_three_scrawl, item.chargeIntegral.toString())
                }
            }
        } else {
            // Any case that is neither owned nor chargeable hides all three badges, so a recycled
            // row never keeps a price from another item.
            holder.setGone(R.id.layout_piont_one_scrawl, true)
            holder.setGone(R.id.layout_piont_two_scrawl, true)
            holder.setGone(R.id.layout_piont_three_scrawl, true)
        }

        // Only the exact value 1 counts as liked. A null item or any other value gets the grey
        // icon and grey count color.
        if (item?.isGiveLike == 1) {
            holder.setImageResource(R.id.image_like_scrawl, R.mipmap.icon_zan)
            holder.setTextColorRes(R.id.text_like_scrawl, R.color.text_red)
        } else {
            holder.setImageResource(R.id.image_like_scrawl, R.mipmap.icon_zan_d)
            holder.setTextColorRes(R.id.text_like_scrawl, R.color.text_gray1)
        }

        holder.setText(R.id.text_like_scrawl, item?.likeNum.toString())
        // When the item or its field is null, the defaults 32 and 16 give a quotient of 2, so the
        // second preview view is used.
        val wide: Int = item?.wide ?: 32
        val high: Int = item?.high ?: 16
        // RESOURCE caches the decoded and transformed result on disk rather than the original
        // source data. The same setting is reused for every preview and avatar load in this bind.
        val option = DiskCacheStrategy.RESOURCE
        // The integer quotient of wide over high picks the preview view, truncating any fraction:
        // 64x16 gives 4, 96x16 gives 6, 48x32 gives 1. A quotient of 0, 5 or above 6 matches no
        // numbered branch, so all five preview views are hidden. A high of 0 makes this
        // division throw.
        when (wide / high) {
            1 -> {
                holder.setVisible(R.id.image_preview_one_scrawl, true)
                holder.setGone(R.id.image_preview_two_scrawl, true)
                holder.setGone(R.id.image_preview_three_scrawl, true)
                holder.setGone(R.id.image_preview_four_scrawl, true)
                holder.setGone(R.id.image_preview_five_scrawl, true)
                // The view is cast to PreviewLineView. The item's wide and high and the resolved
                // line_color value are handed to it before Glide loads the image into the same
                // view.
                val image = holder.getView<PreviewLineView>(R.id.image_preview_one_scrawl)
                image.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(R.color.line_color)
                )
                // pics is preferred whenever it is non-empty, and compressPics is used only when
                // pics is null or "". If pics is empty and compressPics is null, no Glide request
                // is made here.
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        // This is a substring test anywhere in the string, so a path such as
                        // a.gif?v=2 also matches and is decoded through asGif.
                        if (item.compressPics.contains(".gif")) {
                            // asGif makes Glide decode the source as an animated GIF drawable
                            // instead of a static image.
                            Glide.with(image)
                                .asGif()
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        } else {
                            Glide.with(image)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                } else {
                    // This non-null check also lets the compiler smart-cast item and item.pics for
                    // the calls below.
                    if (item?.pics != null) {
                        if (item.pics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)

                        } else {
                            Glide.with(image)
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                }
            }

            2 -> {
                // Same loading rules as the quotient-1 branch, targeting the second view. Each
                // numbered branch leaves exactly one of the five preview views visible and hides
                // the rest.
                holder.setGone(R.id.image_preview_one_scrawl, true)
                holder.setVisible(R.id.image_preview_two_scrawl, true)
                holder.setGone(R.id.image_preview_three_scrawl, true)
                holder.setGone(R.id.image_preview_four_scrawl, true)
                holder.setGone(R.id.image_preview_five_scrawl, true)
                val image = holder.getView<PreviewLineView>(R.id.image_preview_two_scrawl)
                image.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        } else {
                            Glide.with(image)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)

                        } else {
                            Glide.with(image)
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                }
            }

            3 -> {
                // Quotient 3, e.g. 48x16 or 100x32 (100/32 truncates to 3), uses the third view
                // with the same pics-then-compressPics rules.
                holder.setGone(R.id.image_preview_one_scrawl, true)
                holder.setGone(R.id.image_preview_two_scrawl, true)
                holder.setVisible(R.id.image_preview_three_scrawl, true)
                holder.setGone(R.id.image_preview_four_scrawl, true)
                holder.setGone(R.id.image_preview_five_scrawl, true)
                val image = holder.getView<PreviewLineView>(R.id.image_preview_three_scrawl)
                image.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        } else {
                            Glide.with(image)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)

                        } else {
                            Glide.with(image)
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                }
            }

            4 -> {
                // Quotient 4, e.g. 64x16 or 130x32, uses the fourth view with the same loading
                // rules.
                holder.setGone(R.id.image_preview_one_scrawl, true)
                holder.setGone(R.id.image_preview_two_scrawl, true)
                holder.setGone(R.id.image_preview_three_scrawl, true)
                holder.setVisible(R.id.image_preview_four_scrawl, true)
                holder.setGone(R.id.image_preview_five_scrawl, true)
                val image = holder.getView<PreviewLineView>(R.id.image_preview_four_scrawl)
                image.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        } else {
                            Glide.with(image)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)

                        } else {
                            Glide.with(image)
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                }
            }

            // A quotient of exactly 6 uses the fifth preview view, and 5 falls to the else branch.
            6 -> {
                // Quotient 6, e.g. 96x16 or 200x32, uses the fifth view with the same loading
                // rules.
                holder.setGone(R.id.image_preview_one_scrawl, true)
                holder.setGone(R.id.image_preview_two_scrawl, true)
                holder.setGone(R.id.image_preview_three_scrawl, true)
                holder.setGone(R.id.image_preview_four_scrawl, true)
                holder.setVisible(R.id.image_preview_five_scrawl, true)
                val image = holder.getView<PreviewLineView>(R.id.image_preview_five_scrawl)
                image.setArraySize(
                    wide,
                    high,
                    context.resources.getColor(R.color.line_color)
                )
                if (TextUtils.isEmpty(item?.pics)) {
                    if (item?.compressPics != null) {
                        if (item.compressPics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        } else {
                            Glide.with(image)
                                .load(item.compressPics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                } else {
                    if (item?.pics != null) {
                        if (item.pics.contains(".gif")) {
                            Glide.with(image)
                                .asGif()
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)

                        } else {
                            Glide.with(image)
                                .load(item.pics.toString())
                                .diskCacheStrategy(option)
                                .into(image)
                        }
                    }
                }
            }

            else -> {
                // No image is loaded in this branch, so only the visibility of the five views
                // changes.
                holder.setGone(R.id.image_preview_one_scrawl, true)
                holder.setGone(R.id.image_preview_two_scrawl, true)
                holder.setGone(R.id.image_preview_three_scrawl, true)
                holder.setGone(R.id.image_preview_four_scrawl, true)
                holder.setGone(R.id.image_preview_five_scrawl, true)
            }
        }
        // A non-null avatar is loaded as a circle. It goes through asGif when the text contains
        // ".gif", and otherwise through a normal load.
        if (item?.avatar != null) {
            val avatarView = holder.getView<ImageView>(R.id.image_avatar_scrawl)
            if (item.avatar.contains(".gif")) {
                // CropCircleWithBorderTransformation gets a border width of 0 and the
                // avatar_border color, giving a circular crop. ic_broken_image is shown while
                // loading and when the load fails.
                Glide.with(avatarView)
                    .asGif()
                    .load(item.avatar.toString())
                    .apply(
                        RequestOptions.bitmapTransform(
                            CropCircleWithBorderTransformation(0, context.resources.getColor(R.color.avatar_border))
                        )
                    )
                    .error(R.mipmap.ic_broken_image).placeholder(R.mipmap.ic_broken_image)
                    .diskCacheStrategy(option)
                    .into(avatarView)
            } else {
                Glide.with(avatarView)
                    .load(item.avatar.toString())
                    .apply(
                        RequestOptions.bitmapTransform(
                            CropCircleWithBorderTransformation(0, context.resources.getColor(R.color.avatar_border))
                        )
                    )
                    .error(R.mipmap.ic_broken_image).placeholder(R.mipmap.ic_broken_image)
                    .diskCacheStrategy(option)
                    .into(avatarView)
            }

        } else {
            // With no avatar, the view is still cleared so the recycled row shows nothing in this
            // slot.
            val avatarView = holder.getView<ImageView>(R.id.image_avatar_scrawl)
            // Clearing through Glide cancels any request still pending for this view, so an
            // earlier row's avatar cannot arrive after the drawable is reset.
            Glide.with(avatarView).clear(avatarView)
            avatarView.setImageDrawable(null)
        }
        // When isAudit is null, none of the label calls below run, and the label's visibility,
        // text and icon are not touched in this bind.
        if (item?.isAudit != null) {
            val num=item.isAudit
            val auditlable = holder.getView<TextView>(R.id.text_view_label_scrawl)
            when (num) {
                // Code 1 shows the scrawl_label_view text on a red background with icon_label_view
                // on the left.
                1 -> {
                    holder.setVisible(R.id.text_view_label_scrawl, true)
                    holder.setText(
                        R.id.text_view_label_scrawl,
                        context.resources.getString(R.string.scrawl_label_view)
                    )
                    holder.setBackgroundResource(R.id.text_view_label_scrawl, R.drawable.color_red)
                    val drawableLeft = context.resources.getDrawable(R.mipmap.icon_label_view)
                    // setCompoundDrawables draws a drawable at the bounds it already has, so the
                    // bounds are set first. Here they use the drawable's minimum width and height.
                    drawableLeft.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                    // Only the left slot gets a drawable. Passing null for top, right and bottom
                    // clears any icon there from earlier binds.
                    auditlable.setCompoundDrawables(drawableLeft, null, null, null)
                }
                2 -> {
                    // Code 2 shows the red disclose label only when isEveryoneSee is exactly 2.
                    // Any other value, including null, hides the label.
                    if (item.isEveryoneSee == 2) {
                        holder.setVisible(R.id.text_view_label_scrawl, true)
                        holder.setText(
                            R.id.text_view_label_scrawl,
                            context.resources.getString(R.string.scrawl_label_disclose)
                        )
                        holder.setBackgroundResource(R.id.text_view_label_scrawl, R.drawable.color_red)
                        val drawableLeft = context.resources.getDrawable(R.mipmap.icon_disclose)
                        drawableLeft.setBounds(
                            0,
                            0,
                            drawableLeft.minimumWidth,
                            drawableLeft.minimumHeight
                        )
                        auditlable.setCompoundDrawables(drawableLeft, null, null, null)
                    } else {
                        holder.setGone(R.id.text_view_label_scrawl, true)
                    }
                }
                // Code 3 shows the scrawl_label_private text on a green background with icon_view.
                3 -> {
                    holder.setVisible(R.id.text_view_label_scrawl, true)
                    holder.setText(
                        R.id.text_view_label_scrawl,
                        context.resources.getString(R.string.scrawl_label_private)
                    )
                    holder.setBackgroundResource(R.id.text_view_label_scrawl, R.drawable.color_green)
                    val drawableLeft = context.resources.getDrawable(R.mipmap.icon_view)
                    drawableLeft.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                    auditlable.setCompoundDrawables(drawableLeft, null, null, null)
                }
                // Code 4 uses the same green background and icon_view as code 3, with the
                // scrawl_label_examine text.
                4 -> {
                    holder.setVisible(R.id.text_view_label_scrawl, true)
                    holder.setText(
                        R.id.text_view_label_scrawl,
                        context.resources.getString(R.string.scrawl_label_examine)
                    )
                    holder.setBackgroundResource(R.id.text_view_label_scrawl, R.drawable.color_green)
                    val drawableLeft = context.resources.getDrawable(R.mipmap.icon_view)
                    drawableLeft.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                    auditlable.setCompoundDrawables(drawableLeft, null, null, null)
                }
                else -> {
                    // Any code other than 1 to 4, e.g. 0 or 5, hides the label.
                    holder.setGone(R.id.text_view_label_scrawl, true)
                }
            }
        }
        // This runs for every row whatever the item data, so the bottom layout follows the
        // adapter-wide flag on each bind.
        if (isShowBottom) {
            holder.setVisible(R.id.layout_bottom, true)
        } else {
            holder.setGone(R.id.layout_bottom, true)
        }
    }
}
