/*
 * Binds a list of pixel-graffiti previews. Each row's PixelGraffitiView is put in non-animated
 * preview mode, sized to the item's width and height, and filled from the item's layer map of
 * "x,y" keys to colours. The row's selector image and its new and title labels follow the item's
 * isCheck and isVisiable flags.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiPreviewAdapter : BaseQuickAdapter<GraffitiPreviewBean, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pixel_graffiti_preview, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiPreviewBean?
    ) {
        val previewPixelGraffiti = holder.getView<PixelGraffitiView>(R.id.preview_pixel_graffiti)
        item?.let {
            previewPixelGraffiti.isAnimationItem(false)
            previewPixelGraffiti.isPreview(true)
            val arrayWidthSize=it.width
            val arrayHeightSize=it.height
            // The grid is resized to the item's size before the colour map is built, so the map
            // and the bounds check below use the same dimensions.
            previewPixelGraffiti.previewChangeArraySize(arrayWidthSize, arrayHeightSize)
            val previewLayerOfColor: HashMap<String, Int> =
                previewPixelGraffiti.mapOfColor(arrayWidthSize, arrayHeightSize)
            for (index in it.layer) {
                // Keys are "x,y" strings, so "3,5" gives x=3 and y=5. A key without a comma, or
                // with parts that are not integers, throws here.
                val x = index.key.split(",")[0].toInt()
                val y = index.key.split(",")[1].toInt()
                // only copy pixels that lie inside the preview grid
                if (x >= 0 && y >= 0 && x < arrayWidthSize && y < arrayHeightSize) {
                    previewLayerOfColor["$x,$y"] = index.value
                }
            }
            previewPixelGraffiti.preview(previewLayerOfColor)
            if (it.isCheck){
                holder.setVisible(R.id.iv_selector,true)
            }else{
                holder.setGone(R.id.iv_selector,true)
            }
            // When isVisiable is true, both labels become INVISIBLE and keep their space; they are
            // not GONE.
            if(it.isVisiable){
                holder.setVisible(R.id.tv_new,false)
                holder.setVisible(R.id.tv_title,false)
            }else{
                holder.setVisible(R.id.tv_new,true)
                holder.setVisible(R.id.tv_title,true)
            }
        }
    }
}
