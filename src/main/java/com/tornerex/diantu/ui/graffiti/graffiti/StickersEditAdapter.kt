/*
 * Shows the stickers already added to an animation, reusing the sticker-add row layout. Each row
 * loads the item's url as an animated GIF with Glide and uses the _31 background for the checked
 * item and _28 otherwise.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class StickersEditAdapter : BaseQuickAdapter<AnimationImgsPreviewBean, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_fragment_graffiti_stickers_add, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: AnimationImgsPreviewBean?
    ) {
        val ivPic=holder.getView<ImageView>(R.id.iv_pic)
        // The GIF source is the item's url field. A null item gives Glide a null model.
        Glide.with(ivPic).asGif().load(item?.url).into(ivPic)
        // Comparing with true sends both a null item and an unchecked one to the _28 background.
        if (item?.isCheck==true){
            holder.setBackgroundResource(R.id.cl_content,R.drawable.shape_common_background_31)
        }else{
            holder.setBackgroundResource(R.id.cl_content,R.drawable.shape_common_background_28)
        }
    }
}
