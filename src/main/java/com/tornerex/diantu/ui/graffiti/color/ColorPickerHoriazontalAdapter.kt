/*
 * Binds each ColorEntity to a swatch in the picker row, showing the add, stroke, check or delete
 * marker that the entity's colour and flags call for.
 */
package com.tornerex.diantu.ui.graffiti.color

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ColorPickerHoriazontalAdapter :
    BaseQuickAdapter<ColorEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_graffiti_color, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ColorEntity?) {
        val view = holder.getView<ImageView>(R.id.item_color_layout)
        item?.let {
            val color = it.color
            // The activity uses -123456 for its trailing add entry, which shows only the add
            // marker on a transparent background, whatever its flags.
            if (color == -123456) {
                holder.setVisible(R.id.add, true)
                holder.setVisible(R.id.stroke, false)
                holder.setVisible(R.id.check, false)
                holder.setVisible(R.id.delete, false)
                view.setBackgroundColor(Color.TRANSPARENT)
            } else {
                view.setBackgroundColor(color)
                // The stroke appears only on an exact match with the white resource, so near-white
                // swatches get none.
                if (color == context.resources.getColor(com.tornerex.library.commondialog.R.color.white)) {
                    holder.setVisible(R.id.stroke, true)
                } else {
                    holder.setVisible(R.id.stroke, false)
                }
                // Each marker is set both ways because holders are recycled, and a marker left
                // visible by an earlier item would otherwise remain.
                if (it.isCheck) {
                    holder.setVisible(R.id.check, true)
                } else {
                    holder.setVisible(R.id.check, false)
                }
                if (it.isEdit) {
                    holder.setVisible(R.id.delete, true)
                } else {
                    holder.setVisible(R.id.delete, false)
                }
                holder.setVisible(R.id.add, false)
            }
        }
    }
}
