/*
 * Binds animation frames to list cells that each draw a pixel preview. The last position shows the
 * add button instead of an index. Other frames show either an empty-index label, or their index
 * with a preview in which nonzero text pixels overlay the stored colors. The checked flag drives a
 * check overlay. The drag and swipe data callbacks are empty, so moves and removals change nothing
 * here.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiAnimationAdapter :
    BaseQuickAdapter<GraffitiAnimationEntity, QuickViewHolder>(),
    DragAndSwipeDataCallback {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_graffiti_animation, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GraffitiAnimationEntity?) {
        if (item != null) {
            val bit = holder.getView<PixelGraffitiView>(R.id.pixel_graffiti_animation)
            bit.isPreview(true)
            bit.isAnimationItem = true
            bit.bgColor = context.resources.getColor(R.color.design_dark_default_color_background)
            bit.previewChangeArraySize(item.width, item.height)
            bit.preview(item.preview)
            // The final item is treated as the add slot: with 5 items, position 4 shows the add
            // control and hides the empty label.
            if (position == items.size.minus(1)) {
                holder.setVisible(R.id.cl_graffiti_add, true)
                holder.setVisible(R.id.tv_graffiti_index_empty, false)
            } else {
                holder.setVisible(R.id.cl_graffiti_add, false)
                if (item.isEmpty) {
                    holder.setVisible(R.id.tv_graffiti_index_empty, true)
                    // Labels are one-based, so position 0 shows 1.
                    holder.setText(R.id.tv_graffiti_index_empty, position.plus(1).toString())
                    holder.setGone(R.id.ll_graffiti_animation_bottom, true)
                    holder.setGone(R.id.tv_graffiti_animation_duration, true)
                } else {
                    holder.setVisible(R.id.tv_graffiti_index_empty, false)
                    holder.setVisible(R.id.ll_graffiti_animation_bottom, true)
                    holder.setVisible(R.id.tv_graffiti_animation_duration, true)
                    holder.setText(R.id.tv_graffiti_animation_duration, position.plus(1).toString())
                    // Rebuilds the preview keyed as "row,column" over the view's array size, with
                    // missing colors set to 0.
                    val preview = bit.mapOfColor(bit.arrayWidthSize, bit.arrayHeightSize)
                    for (row in 0 until bit.arrayWidthSize) {
                        for (column in 0 until bit.arrayHeightSize) {
                            preview["$row,$column"] = item.preview["${row},${column}"] ?: 0
                            // Text pixels override only when nonzero and inside the text grid's
                            // bounds, so a shorter or ragged text grid cannot index out of range.
                            if (item.textPreview.size > 0
                                && row < item.textPreview.size
                                && column < item.textPreview[row].size
                                && item.textPreview[row][column] != 0
                            ) {
                                preview["$row,$column"] = item.textPreview[row][column]
                            }
                        }
                    }
                    bit.preview(preview)
                }
            }
            // The check overlay is set on every bind because cells are recycled.
            if (item.isCheck) {
                holder.setVisible(R.id.cl_graffiti_animation_check, true)
            } else {
                holder.setVisible(R.id.cl_graffiti_animation_check, false)
            }
        }
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {}

    override fun dataRemoveAt(position: Int) {}
}
