/*
 * Binds layer size entries to rows that each hold one CheckBox, whose label shows the size and
 * whose checked state mirrors the entry.
 */
package com.tornerex.diantu.ui.graffiti.graffiti.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiLayerSizeEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiLayerSizeAdapter :
    BaseQuickAdapter<GraffitiLayerSizeEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.graffiti_layer_item_scale, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiLayerSizeEntity?
    ) {
        if (item != null) {
            // R.id.size is a single CheckBox that serves as both the text label and the check.
            holder.setText(R.id.size, item.size.toString())
            val cb = holder.getView<CheckBox>(R.id.size)
            // Both branches set the state, so a reused row never keeps a check from an earlier
            // entry; a null item leaves the row untouched.
            if (item.isChecked) {
                cb.isChecked = true
            } else {
                cb.isChecked = false
            }
        }
    }

}
