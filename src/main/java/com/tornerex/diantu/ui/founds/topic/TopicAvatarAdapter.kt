/*
 * Binds a horizontal row of avatar images from URL strings, drawing each one with a thin light
 * border. Every avatar after the first is shifted left so the images overlap in a stack.
 */
package com.tornerex.diantu.ui.founds.topic

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.diantu.R
import transformation.BorderTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixdarex.czh.common.ext.dp

class TopicAvatarAdapter : BaseQuickAdapter<String, QuickViewHolder>(){
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_scrawl_avatar, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val view = holder.getView<ImageView>(R.id.iv_cover)
        Glide.with(context)
            .load(item)
            .apply(RequestOptions().transform(BorderTransformation(1, context.resources.getColor(R.color.color_F2F2F2))))
            .into(view)
        // A holder can be reused at any position, so position 0 resets the shift to 0. Without
        // that reset, a recycled first avatar would stay offset by -5dp.
        if(position > 0) {
            view.translationX = -(5f.dp)
        } else {
            view.translationX = 0f
        }
    }

}
