/*
 * Binds ScrawlResponse items into RecyclerView cards through the MultiType ItemViewBinder.
 * onCreateViewHolder inflates item_scrawl and wires a click listener once per holder.
 * onBindViewHolder fills the title, author row, price tag, like state and preview on every bind.
 * The holder remembers the bound item so its click handler passes the current ScrawlResponse to
 * IScrawlItemClickListener, and images go through the IImageLoader obtained via c_2.d(...).z().
 */
package com.tornerex.diantu.ui.device.animations

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.widgets.PreviewLineView
import com.tornerex.library.commondialog.R
import com.tornerex.library.utils.LanguageUtil
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class ScrawlViewBinder(val listener: IScrawlItemClickListener) :
    ItemViewBinder<ScrawlResponse, ScrawlViewBinder.ViewHolder>() {
    /**
     * bindData runs first, so a click on a recycled holder reports the newly bound item rather
     * than the previous one.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ScrawlResponse) {
        holder.bindData(item)

        val context = holder.itemView.context

        // Only items whose scrawlType is exactly "template" get a locale-specific badge in front
        // of the title. Null or other types show the plain title.
        if (!TextUtils.isEmpty(item.scrawlType) && (item.scrawlType ?: "") == "template") {
            val currentLocale: String = LanguageUtil.getCurrentLocale(context).toString()

            // The title starts with two spaces: the image span replaces the first one, and the
            // second keeps a gap before the title text.
            val spanText = SpannableString("  " + item.scrawlTitle)

            // Locale strings are matched whole, so zh_CN picks the Chinese badge, ja_JP picks the
            // Japanese one, and anything else, including zh_TW, picks the English one.
            val drawable = when (currentLocale) {
                "zh_CN" -> ContextCompat.getDrawable(context, R.drawable.icon_template_cn)
                "ja_JP" -> ContextCompat.getDrawable(context, R.drawable.icon_template_jp)
                else -> ContextCompat.getDrawable(context, R.drawable.icon_template_en)
            }
            // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size
            // first.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = drawable?.let { ImageSpan(it, ImageSpan.ALIGN_BOTTOM) }

            //为该对象后面第一个字符设置样式，first为字符下标，即样式重叠范围子item
            if (imageSpan != null) {
                spanText.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.tv_title.text = spanText
            }
        } else {
            holder.tv_title.text = item.scrawlTitle
        }

        if (item.showAuthor == true) {
            holder.groupBottom.show()
        } else {
            holder.groupBottom.hide()
        }
        holder.tv_nikename.text = item.nickname

        // isHave and chargeType are compared against the string "YES", so null or any other value
        // counts as false.
        val isHave = item.isHave == "YES"

        val chargeType = item.chargeType == "YES"
        val isEveryoneEdit = item.isEveryoneEdit == 1


        // The price shows only when the item is not yet owned, is charged, and isEveryoneEdit
        // equals 1. Failing any one of these hides it, which also clears state left over from a
        // recycled row.
        if (!isHave && chargeType && isEveryoneEdit) {
            holder.tv_price_tag1.show()
            holder.tv_price_tag1.text = item.chargeIntegral.toString()
        } else {
            holder.tv_price_tag1.hide()
        }


        // Both branches set the icon and the colour, so a recycled holder never keeps the previous
        // item's like state.
        if (item.isGiveLike == 1) {
            holder.iv_liked.setImageResource(R.drawable.icon_liked)
            holder.tv_liked_num.setTextColor(
                ContextCompat.getColor(
                    context, R.color.primaryColor
                )
            )
        } else {
            holder.iv_liked.setImageResource(R.drawable.icon_like)
            holder.tv_liked_num.setTextColor(
                ContextCompat.getColor(
                    context, R.color.imp_gray_5
                )
            )
        }
        holder.tv_liked_num.text = item.likeNum.toString()

        val wide = item.wide
        val high = item.high

        val t = wide / high

        holder.iv_preview11.apply {
            setArraySize(wide, high, context.resources.getColor(R.color.line_color))

            // 调整宽高比
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // dimensionRatio "t:1" makes ConstraintLayout size the preview as width over height;
            // for wide 32 and high 16 this is "2:1".
            lp.dimensionRatio = "$t:1"
            layoutParams = lp
        }

        val imageUrl = item.pics
        // An empty pics value falls back to compressPics.
        val finalImageUrl = when (imageUrl.isEmpty()) {
            true -> {
                item.compressPics
            }

            false -> {
                imageUrl
            }
        }
        c_2.d(IImageLoader::class.java).z().loadImage(finalImageUrl, holder.iv_preview11)

        c_2.d(IImageLoader::class.java).z().loadRoundAvatar(item.avatar, holder.iv_avatar)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val contentView = inflater.inflate(R.layout.item_scrawl, parent, false)
        return ViewHolder(contentView, listener)
    }

    interface IScrawlItemClickListener {
        fun onScrawlItemClick(item: ScrawlResponse)
    }

    class ViewHolder(itemView: View, listener: IScrawlItemClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_nikename: TextView = itemView.findViewById(R.id.tv_nikename)
        val tv_price_tag1: TextView = itemView.findViewById(R.id.tv_price_tag1)
        val iv_liked: ImageView = itemView.findViewById(R.id.iv_liked)
        val iv_avatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        val tv_liked_num: TextView = itemView.findViewById(R.id.tv_liked_num)
        val iv_preview11: PreviewLineView = itemView.findViewById(R.id.iv_preview11)
        val groupBottom: Group = itemView.findViewById(R.id.group_bottom)

        private lateinit var mScrawlResponse: ScrawlResponse

        /**
         * The listener is attached once here, not on each bind, and it reads mScrawlResponse at
         * click time.
         */
        init {
            itemView.setOnClickListener {
                listener.onScrawlItemClick(mScrawlResponse)
            }
        }

        fun bindData(item: ScrawlResponse) {
            mScrawlResponse = item
        }
    }
}
