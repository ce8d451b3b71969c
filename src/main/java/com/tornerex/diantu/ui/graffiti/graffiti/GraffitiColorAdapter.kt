/*
 * Renders each ColorEntity in the list as one swatch row, built from the item_draw_color layout,
 * through BaseQuickAdapter. On bind, the swatch is filled with the item's color. A stroke is drawn
 * only when that color matches the white color resource. Left and right borders are drawn whenever
 * the item's isCheck flag is true, so selection is read from the items and not stored here.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiColorAdapter : BaseQuickAdapter<ColorEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_draw_color, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ColorEntity?) {
        holder.getView<ImageView>(R.id.iv_background).apply {
            // With a null item nothing is touched, so a recycled holder keeps whatever the
            // previous binding left.
            if (item != null) {
                val color = item.color
                setBackgroundColor(color)
                // Exact integer comparison: a color that differs from the resolved white in any
                // channel, alpha included, leaves the stroke hidden.
                if (color == this@GraffitiColorAdapter.context.resources.getColor(com.tornerex.library.commondialog.R.color.white)) {
                    holder.setVisible(R.id.iv_stroke, true)
                } else {
                    holder.setVisible(R.id.iv_stroke, false)
                }
                // Both branches set visibility because holders are reused, and setting only one
                // case would leave a stale border from an earlier row.
                if (item.isCheck) {
                    holder.setVisible(R.id.iv_border_left, true)
                    holder.setVisible(R.id.iv_border_right, true)
                } else {
                    holder.setVisible(R.id.iv_border_left, false)
                    holder.setVisible(R.id.iv_border_right, false)
                }
            }
        }
    }
}
