/*
 * Binds a list of selectable layer sizes. Each row shows the entry's size as text, and its
 * isChecked flag chooses between the selected background with primary-colour text and the plain
 * background with gray text.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiLayerSizeEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiLayerSizeAdapter : BaseQuickAdapter<GraffitiLayerSizeEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_graffiti_layer_size,parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiLayerSizeEntity?
    ) {
        // A null item leaves the recycled row untouched.
        if (item != null) {
            holder.setText(R.id.tvLayerSize,item.size.toString())
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the previous item's selection styling.
            if(item.isChecked){
                holder.setBackgroundResource(R.id.tvLayerSize,R.drawable.bg_graffiti_layer_size_item_selected)
                holder.setTextColorRes(R.id.tvLayerSize,R.color.colorPrimary)
            }else{
                holder.setBackgroundResource(R.id.tvLayerSize,R.drawable.bg_graffiti_layer_size_item)
                holder.setTextColorRes(R.id.tvLayerSize,R.color.gray)
            }
        }
    }
}
