/*
 * Binds GraffitiPreviewBean layers into RecyclerView rows, each with a pixel preview, a selection
 * outline and an overlay for hidden layers. onBindViewHolder stores the bean in the ViewHolder,
 * sets the outline from isCheck and the overlay from isVisiable, then rebuilds the preview from
 * the bean. Clicks and long clicks go to the IGraffitiPreviewItemClickListener with the stored
 * bean and the adapter position.
 */
package com.tornerex.diantu.ui.graffiti.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.widgets.pixelgraffiti.PreviewPixelGraffitiView
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.drakeet.multitype.ItemViewBinder

class GraffitiPreviewBeanViewBinder(val listener: IGraffitiPreviewItemClickListener) :
    ItemViewBinder<GraffitiPreviewBean, GraffitiPreviewBeanViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: GraffitiPreviewBean) {
        // Stored first so that the listeners attached in init report this bean after the holder is
        // recycled.
        holder.bindData(item)
        // The outline is GONE when the layer is not selected, so it takes no layout space.
        holder.groupOutside.visibility = if (item.isCheck) View.VISIBLE else View.GONE
        if (item.isVisiable) {
            holder.ivVisiableOff.hide()
            holder.ivVisiableOffBg.hide()
        } else {
            holder.ivVisiableOff.show()
            holder.ivVisiableOffBg.show()
        }
        // The grid is resized to the bean's dimensions before the new map is set, and
        // createPreview runs on every bind, so no preview is kept between binds.
        holder.graffitiViewPreview.previewChangeArraySize(item.width, item.height)
        holder.graffitiViewPreview.setPreviewMap(item.createPreview())
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_graffiti_preview_layer, parent, false)
        return ViewHolder(view, listener)
    }

    class ViewHolder(itemView: View, listener: IGraffitiPreviewItemClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val graffitiViewPreview =
            itemView.findViewById<PreviewPixelGraffitiView>(R.id.graffiti_view_preview)
        /**
         * Written by bindData and read by the listeners when tapped, so a holder must be bound
         * before it can be clicked.
         */
        private lateinit var mGraffitiPreviewBean: GraffitiPreviewBean
        val groupOutside = itemView.findViewById<ImageView>(R.id.group_outside)
        val ivVisiableOff = itemView.findViewById<ImageView>(R.id.iv_visiable_off)
        val ivVisiableOffBg = itemView.findViewById<ImageView>(R.id.iv_visiable_off_bg)

        init {
            itemView.setOnClickListener {
                listener.onGraffitiPreviewLayerClick(mGraffitiPreviewBean, absoluteAdapterPosition)
            }
            itemView.setOnLongClickListener {
                listener.onGraffitiPreviewLayerLongClick(mGraffitiPreviewBean, absoluteAdapterPosition)
                // Consumes the long press so that no ordinary click follows it.
                return@setOnLongClickListener true
            }
        }

        fun bindData(graffitiPreviewBean: GraffitiPreviewBean) {
            this.mGraffitiPreviewBean = graffitiPreviewBean
        }
    }

    interface IGraffitiPreviewItemClickListener {
        fun onGraffitiPreviewLayerClick(graffitiPreviewBean: GraffitiPreviewBean, absoluteAdapterPosition: Int)
        fun onGraffitiPreviewLayerLongClick(graffitiPreviewBean: GraffitiPreviewBean, absoluteAdapterPosition: Int)
    }
}
