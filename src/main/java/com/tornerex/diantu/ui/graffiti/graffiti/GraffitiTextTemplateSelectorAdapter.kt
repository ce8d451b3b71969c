/*
 * Lists text templates with a one-based number, their text and a pixel icon, styled by two item
 * flags. Hidden rows are dimmed and get the 00 icon and the plain background whatever their
 * selection. Visible rows get the 01 icon, white text, and a highlight background when checked.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiTextTemplateSelectorAdapter : BaseQuickAdapter<GraffitiTemplatePreviewBean, QuickViewHolder>(){
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_fragment_graffiti_text_template_selector, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiTemplatePreviewBean?
    ) {
        // Position 0 shows "1", so the label follows adapter order rather than anything in the
        // item.
        holder.setText(R.id.position,"${position + 1}")
        // A null item or null text becomes the literal string "null" through toString.
        holder.setText(R.id.text_name,item?.text.toString())
        if (item?.isHidden==true){
            holder.setTextColorRes(R.id.text_name,R.color.app_white_50_80)
            holder.setImageResource(R.id.iv_pixel,R.mipmap.ic_pixel_text_00)
            holder.setBackgroundResource(R.id.cl_content,R.drawable.shape_common_background_28)
        }else{
            holder.setImageResource(R.id.iv_pixel,R.mipmap.ic_pixel_text_01)
            holder.setTextColorRes(R.id.text_name,R.color.app_white)
            if (item?.isCheck==true){
                holder.setBackgroundResource(R.id.cl_content,R.drawable.shape_common_background_31)
            }else{
                holder.setBackgroundResource(R.id.cl_content,R.drawable.shape_common_background_28)
            }
        }
    }
}
