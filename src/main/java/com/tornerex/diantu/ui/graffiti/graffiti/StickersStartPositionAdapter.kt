/*
 * Binds the frames of a sticker animation as numbered pixel previews for choosing a start
 * position. Three item flags drive three overlays: a check mark for the start frame, an indicator
 * for the frame being chosen, and a mask for greyed frames. The frame's pixels are then composed
 * from base, template and sticker layers over the view's own grid.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class StickersStartPositionAdapter : BaseQuickAdapter<GraffitiAnimationEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.item_fragment_graffiti_stickers_animation_select_start_position,
            parent
        )
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiAnimationEntity?
    ) {
        // The label is one-based and is set even for a null item. A null item leaves the overlays
        // and grid as the recycled row had them.
        holder.setText(com.google.android.material.R.id.position, (position + 1).toString())

        val pixelGraffiti = holder.getView<PixelGraffitiView>(R.id.pixel_graffiti)
        pixelGraffiti.isPreview = true
        item?.let {
            // Each flag sets its view in both branches, so a rebound row does not carry over a
            // previous frame's overlays.
            if (it.isStartPosition) {
                holder.setVisible(androidx.appcompat.R.id.checked, true)
            } else {
                holder.setGone(androidx.appcompat.R.id.checked, true)
            }
            if (it.isSelectingPosition) {
                holder.setVisible(R.id.image_selecting_position, true)
            } else {
                holder.setGone(R.id.image_selecting_position, true)
            }
            if (it.isGray) {
                holder.setVisible(R.id.view_mask, true)
            } else {
                holder.setGone(R.id.view_mask, true)
            }
            // The grid size is read from the view, not the item, so every frame is sampled over
            // the same width and height.
            val previewLayerOfColor =
                pixelGraffiti.mapOfColor(
                    pixelGraffiti.arrayWidthSize,
                    pixelGraffiti.arrayHeightSize
                )
            for (i in 0 until pixelGraffiti.arrayWidthSize) {
                for (j in 0 until pixelGraffiti.arrayHeightSize) {
                    previewLayerOfColor["$i,$j"] = it.preview["$i,$j"] ?: 0
                    if (it.templatePreview["$i,$j"] != null && it.templatePreview["$i,$j"] != 0) {
                        previewLayerOfColor["$i,$j"] = it.templatePreview["$i,$j"] ?: 0
                    }
                    // Stickers are applied last and win over template and base, and zero means
                    // empty. For example, base 3, template 8 and stickers 2 gives 2.
                    if (it.stickersPreview["$i,$j"] != null && it.stickersPreview["$i,$j"] != 0) {
                        previewLayerOfColor["$i,$j"] = it.stickersPreview["$i,$j"] ?: 0
                    }
                }
            }
            pixelGraffiti.preview(previewLayerOfColor)
        }
    }
}
