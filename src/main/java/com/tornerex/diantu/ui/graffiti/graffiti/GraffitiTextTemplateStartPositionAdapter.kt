/*
 * Draws each animation frame as a numbered pixel preview for choosing where a text-template
 * animation starts. For every cell of the view's own grid, the colour comes from three layered
 * maps on the item. The row's check mark shows only for the start frame.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiTextTemplateStartPositionAdapter :
    BaseQuickAdapter<GraffitiAnimationEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.item_fragment_graffiti_text_template_animation_select_start_position,
            parent
        )
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiAnimationEntity?
    ) {
        val pixelGraffiti = holder.getView<PixelGraffitiView>(R.id.pixel_graffiti)
        // Preview mode and the label are set even when item is null. In that case the check mark
        // and grid keep the recycled row's earlier state.
        pixelGraffiti.isPreview = true
        holder.setText(com.google.android.material.R.id.position, (position + 1).toString())
        item?.let {
            if (it.isStartPosition) {
                holder.setVisible(androidx.appcompat.R.id.checked, true)
            } else {
                holder.setGone(androidx.appcompat.R.id.checked, true)
            }
            val previewLayerOfColor =
                pixelGraffiti.mapOfColor(
                    pixelGraffiti.arrayWidthSize,
                    pixelGraffiti.arrayHeightSize
                )
            for (i in 0 until pixelGraffiti.arrayWidthSize) {
                for (j in 0 until pixelGraffiti.arrayHeightSize) {
                    // Stickers take precedence over the template, which takes precedence over the
                    // base. A non-zero overlay value wins and zero counts as empty. For example,
                    // preview 5, template 7 and stickers 0 gives 7, while preview 5, template 0
                    // and no stickers entry gives 5.
                    previewLayerOfColor["$i,$j"] = it.preview["$i,$j"] ?: 0
                    if (it.templatePreview["$i,$j"] != null&&it.templatePreview["$i,$j"]!=0){
                        previewLayerOfColor["$i,$j"] = it.templatePreview["$i,$j"] ?: 0
                    }
                    if (it.stickersPreview["$i,$j"] != null&&it.stickersPreview["$i,$j"]!=0){
                        previewLayerOfColor["$i,$j"] = it.stickersPreview["$i,$j"] ?: 0
                    }
                }
            }
            pixelGraffiti.preview(previewLayerOfColor)
        }
    }
}
