/*
 * Same swatch binding as the vertical color list, but it inflates item_draw_color_horizontal and
 * marks a checked item with a single border view instead of a left and right pair. The stroke is
 * shown only for an exact match with the white color resource. Which swatch is marked comes
 * entirely from each item's isCheck flag.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiColorHorizontalAdapter : BaseQuickAdapter<ColorEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_draw_color_horizontal, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ColorEntity?) {
        holder.getView<ImageView>(R.id.iv_background).apply {
            if (item != null) {
                val color = item.color
                setBackgroundColor(color)
                // Compares the raw color ints, so a near-white color does not get the stroke.
                if (color == this@GraffitiColorHorizontalAdapter.context.resources.getColor(com.tornerex.library.commondialog.R.color.white)) {
                    holder.setVisible(R.id.iv_stroke, true)
                } else {
                    holder.setVisible(R.id.iv_stroke, false)
                }
                // Visibility is set on both paths so that a recycled holder drops the border from
                // its previous item.
                if (item.isCheck) {
                    holder.setVisible(R.id.iv_border, true)
                } else {
                    holder.setVisible(R.id.iv_border, false)
                }
            }
        }
    }
}
