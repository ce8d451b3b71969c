/*
 * Shows sticker items as rows in a RecyclerView list. Each row shows the sticker's picture, shows
 * or hides a selection marker from the item's isCheck flag, and reports taps to the listener. The
 * binder gives every holder the same listener. onBindViewHolder stores the item on the holder, so
 * a later tap can hand back both the row's current position and its item.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.StickersResponse
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class TextImageItemViewBinder(
    val listener: ITextImageItemListener,
) : ItemViewBinder<StickersResponse, TextImageItemViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: StickersResponse) {
        holder.bindData(item)
        // The marker follows isCheck only, so changing the selection needs the item updated and
        // the row rebound.
        holder.vIvImageSelect.showOrHide(item.isCheck)
        (c_2.d(IImageLoader::class.java).z() as IImageLoader).loadImage(item.pic, holder.ivTextImage)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.graffiti_item_text_image_layout, parent, false)
        return ViewHolder(view, listener)
    }

    interface ITextImageItemListener {
        fun onTextImageClick(position: Int, item: StickersResponse)
    }

    class ViewHolder(itemView: View, listener: ITextImageItemListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bindData on every bind. A click before the first bind would read it uninitialized
         * and throw.
         */
        private lateinit var mStickersResponse: StickersResponse

        val vIvImageSelect: View = itemView.findViewById(R.id.vIvImageSelect)
        val ivTextImage: ImageView = itemView.findViewById(R.id.ivTextImage)

        init {
            itemView.setOnClickListener { v -> onItemClick(listener, this@ViewHolder, v) }
        }

        fun bindData(item: StickersResponse) {
            mStickersResponse = item
        }

        companion object {
            private fun onItemClick(
                listener: ITextImageItemListener,
                holder: ViewHolder,
                v: View
            ) {
                // The position is read when the click happens, so it gives the row's place at that
                // moment, not when it was bound.
                listener.onTextImageClick(
                    holder.absoluteAdapterPosition,
                    holder.mStickersResponse
                )
            }
        }
    }
}
