/*
 * Binds GraffitiTextTypeBean items into grid cells that show the font name, with a sky blue
 * background for the checked entry and a grey one otherwise.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.module_graffiti.data.bean.GraffitiTextTypeBean
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiTextTypeAdapter : BaseQuickAdapter<GraffitiTextTypeBean, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.module_graffiti_dialog_item_text_type, parent)
    }

    /**
     * For a null item the text is set to null and the background stays as the recycled holder had
     * it. The dialog refreshes these cells after each selection so the colours track isCheck.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GraffitiTextTypeBean?) {
        holder.setText(R.id.module_graffiti_text_iv, item?.name)
        if (item != null) {
            if (item.isCheck) {
                holder.setBackgroundResource(R.id.module_graffiti_text_iv, R.drawable.module_graffiti_bg_solid_skyblue)
            } else {
                holder.setBackgroundResource(R.id.module_graffiti_text_iv, R.drawable.module_graffiti_bg_solid_grey1)
            }
        }

    }
}
