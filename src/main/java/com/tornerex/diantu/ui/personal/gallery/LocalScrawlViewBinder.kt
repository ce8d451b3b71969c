/*
 * Binds each GraffitiEntity to a grid cell: its title, a preview view shaped to the entity's width
 * and height, and an image loaded from a stored path. Entries whose isFrame() returns 2 get a
 * locale-dependent icon in front of the title through an ImageSpan. Each ViewHolder keeps the last
 * bound entity, so a click either passes that entity to the listener or opens TransparentActivity
 * with the adapter's entities and the clicked position.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.ui.TransparentActivity
import com.tornerex.diantu.widgets.PreviewLineView
import com.tornerex.library.commondialog.R
import com.tornerex.library.utils.LanguageUtil
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 本地涂鸦列表项
 * */
class LocalScrawlViewBinder(
    val listener: ILocalGraffitiListener? = null
) : ItemViewBinder<GraffitiEntity, LocalScrawlViewBinder.ViewHolder>() {

    /**
     * bindData runs first so the click handler of a recycled holder always sees the entity it
     * currently shows.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: GraffitiEntity) {
        holder.bindData(item)
        if (item.isFrame() == 2) {
            val currentLanguage = LanguageUtil.getCurrentLocale(holder.itemView.context).toString()
            // The two leading spaces give the span a placeholder: the icon replaces index 0, and
            // index 1 stays as a gap before the name.
            val spanStr = SpannableString("  ${item.name}")
            // 按当前语言选择标题前的图标
            val imageDrawable: Drawable? = when (currentLanguage == "zh_CN") {
                true -> ContextCompat.getDrawable(holder.itemView.context, 2131558920)
                false -> if (currentLanguage == "ja_JP") {
                    ContextCompat.getDrawable(holder.itemView.context, 2131558919)
                } else {
                    ContextCompat.getDrawable(holder.itemView.context, 2131558918)
                }
            }
            // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size
            // first.
            imageDrawable?.setBounds(
                0, 0,
                imageDrawable.intrinsicWidth, imageDrawable.intrinsicHeight
            )
            imageDrawable?.let {
                val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
                // The range 0 to 1 with SPAN_INCLUSIVE_EXCLUSIVE attaches the icon to the first
                // space only.
                spanStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.tvTitle.text = spanStr
            }
        } else {
            holder.tvTitle.text = item.name
        }
        // For example, a 32x16 entity gives the ratio "32:16", which makes the preview twice as
        // wide as it is tall.
        holder.changeIvPreviewRatio(item.width, item.height)
        holder.ivPreview.setArraySize(
            item.width,
            item.height,
            ContextCompat.getColor(holder.itemView.context, R.color.line_color)
        )
        // picturePath is preferred, and compressPath is used when picturePath is null or empty.
        val imagePath = if (TextUtils.isEmpty(item.picturePath)) {
            item.compressPath
        } else {
            item.picturePath
        }
        (c_2.d(IImageLoader::class.java).z() as IImageLoader).loadImage(
            imagePath,
            holder.ivPreview
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(2131493319, parent, false)
        // this.adapter is the MultiTypeAdapter this binder is registered with. The holder keeps it
        // so it can read the current items at click time.
        return ViewHolder(view, this.adapter, listener)
    }


    class ViewHolder(
        itemView: View, adapter: MultiTypeAdapter,
        listener: ILocalGraffitiListener?
    ) : RecyclerView.ViewHolder(itemView) {
        val ivPreview: PreviewLineView = itemView.findViewById(2131297149)
        val tvTitle: TextView = itemView.findViewById(2131298613)
        private lateinit var mScrawlResponse: GraffitiEntity

        init {
            // The listener is captured once per holder, while the entity comes from the latest
            // bindData call.
            itemView.setOnClickListener {
                if (listener != null) {
                    listener.onLocalGraffitiClick(mScrawlResponse)
                } else {
                    // The items are read at click time, and filterIsInstance keeps only
                    // GraffitiEntity items. The holder's absoluteAdapterPosition is passed as the
                    // starting index.
                    val list = adapter.items
                    TransparentActivity.getIntent(
                        itemView.context,
                        list.filterIsInstance<GraffitiEntity>().toList(),
                        absoluteAdapterPosition
                    ).apply {
                        itemView.context.startActivity(this)
                    }
                }
            }
        }

        fun bindData(data: GraffitiEntity) {
            mScrawlResponse = data
        }

        /**
         * Reassigning layoutParams makes the view lay itself out again with the new "width:height"
         * ratio.
         */
        fun changeIvPreviewRatio(width: Int, height: Int): Unit = run {
            val layoutParams = ivPreview.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "$width:$height"
            ivPreview.layoutParams = layoutParams
        }
    }
}
