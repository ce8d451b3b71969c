/*
 * Shows text templates as a grid of images. Each row loads the item's pic URL into its ImageView
 * with Glide and marks selection by swapping the content background between two drawables.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.TemplateResponse
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiTextTemplateAdapter : BaseQuickAdapter<TemplateResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_fragment_graffiti_text_template, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: TemplateResponse?
    ) {
        val ivTemplate = holder.getView<ImageView>(R.id.iv_template)
        // A null item leaves the recycled row showing whatever its previous binding set.
        item?.let {
            Glide.with(ivTemplate).load(it.pic).into(ivTemplate)
            // isCheck true gets shape_common_background_22 and false gets _24. Both branches set
            // it, so a bound row never keeps a stale highlight.
            if (it.isCheck) {
                holder.setBackgroundResource(
                    R.id.cl_content,
                    R.drawable.shape_common_background_22
                )
            } else {
                holder.setBackgroundResource(
                    R.id.cl_content,
                    R.drawable.shape_common_background_24
                )
            }
        }
    }
}
