/*
 * Lists GraffitiAnimationEntity frames as text rows built from item_copy_frame_text, showing each
 * row's place in the list rather than any field of the entity.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiCopyFrameAdapter : BaseQuickAdapter<GraffitiAnimationEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_copy_frame_text, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GraffitiAnimationEntity?) {
        if (item != null) {
            // The number shown is one-based, so position 0 reads "1". A null item leaves the
            // previous label in place.
            holder.setText(R.id.tv_index, (position + 1).toString())
        }
    }
}
