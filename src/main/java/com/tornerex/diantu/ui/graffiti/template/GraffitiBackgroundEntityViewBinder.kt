/*
 * Binds GraffitiBackgroundEntity items into a RecyclerView list of background thumbnails for a
 * multitype adapter. onCreateViewHolder inflates one item and hands its ViewHolder the binder's
 * click listener. onBindViewHolder stores the item in the holder, draws a checked or unchecked
 * frame and loads the item's image. A tap on an item passes the entity last bound to that holder
 * back to the listener.
 */
package com.tornerex.diantu.ui.graffiti.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.graffiti.template.entity.GraffitiBackgroundEntity
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class GraffitiBackgroundEntityViewBinder(val listener: IBackgroundClickListener) :
    ItemViewBinder<GraffitiBackgroundEntity, GraffitiBackgroundEntityViewBinder.ViewHolder>() {

    interface IBackgroundClickListener {
        fun onBackgroundClick(graffitiBackgroundEntity: GraffitiBackgroundEntity)
    }

    class ViewHolder(itemView: View, listener: IBackgroundClickListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * This field is replaced on every bind because holders are reused, so the click handler in
         * init reports the item currently shown, not the first one bound.
         */
        private lateinit var mGraffitiBackgroundEntity: GraffitiBackgroundEntity
        val vBg: View = itemView.findViewById(R.id.vBg)
        val ivMaterialBackground: ImageView = itemView.findViewById(R.id.ivMaterialBackground)

        init {
            itemView.setOnClickListener {
                listener.onBackgroundClick(mGraffitiBackgroundEntity)
            }
        }

        fun bindData(graffitiBackgroundEntity: GraffitiBackgroundEntity) {
            mGraffitiBackgroundEntity = graffitiBackgroundEntity
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_graffiti_background, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GraffitiBackgroundEntity) {
        CLog.d(
            "GraffitiBackgroundEntityViewBinder",
            "onBindViewHolder"
        )
        holder.bindData(item)
        // Comparing with true makes a null isCheck count as unchecked. Both branches set a
        // background, so a reused holder never keeps the previous item's frame.
        if (item.isCheck == true) {
            holder.vBg.setBackgroundResource(R.drawable.shape_bg_template)
        } else {
            holder.vBg.setBackgroundResource(R.drawable.shape_bg_template_unchecked)
        }
        // A null showBackdrop is passed to loadImage as an empty string.
        c_2.d(IImageLoader::class.java).z().loadImage(item.showBackdrop ?: "",holder.ivMaterialBackground)
    }

}
