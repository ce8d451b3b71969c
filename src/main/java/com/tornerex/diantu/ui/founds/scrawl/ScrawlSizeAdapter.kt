/*
 * Shows a list of size options as checkboxes labelled height by width. Each toggle is written
 * straight back into the bound item's isCheck flag, so the adapter's data list itself holds the
 * current selection.
 */
package com.tornerex.diantu.ui.founds.scrawl

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ScrawlSizeAdapter : BaseQuickAdapter<ScrawlSizeBean, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.recycler_widget_size_select_item, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ScrawlSizeBean?
    ) {
        if (item != null) {
            // Height comes first: an item with high 1080 and wide 1920 shows "1080x1920".
            holder.setText(R.id.select_checkBox, "${item.high}x${item.wide}")
            val checkBox = holder.getView<CheckBox>(R.id.select_checkBox)
            // Recycled views still carry the previous item's listener; without clearing it,
            // setting isChecked below would write this state into that old item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isCheck
            // Selection is not exclusive: checking one item leaves the others unchanged.
            checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                item.isCheck = isChecked
            }
        }
    }
}
