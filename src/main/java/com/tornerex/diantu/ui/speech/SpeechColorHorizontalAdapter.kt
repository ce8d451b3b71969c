/*
 * Binds ColorEntity items into item_color_tex_test cells as solid colour swatches. The white-frame
 * overlay appears only for an exact white match, and the iv_qie mark follows isCheck.
 */
package com.tornerex.diantu.ui.speech

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.library.commondialog.R as CommonDialogR
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class SpeechColorHorizontalAdapter :
    BaseQuickAdapter<ColorEntity, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder =
        QuickViewHolder(R.layout.item_color_tex_test, parent)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ColorEntity?) {
        // Cast to ImageView before setting the background, so the layout's tv_tex must be an
        // ImageView.
        val box = holder.getView<View>(R.id.tv_tex)
        item?.run {
            // Compares the full ARGB int with the white colour resource, so a near-white or partly
            // transparent white gets no frame.
            if (color == context.resources.getColor(CommonDialogR.color.white)) {
                holder.setVisible(R.id.iv_white_frame, true)
            } else {
                holder.setVisible(R.id.iv_white_frame, false)
            }
            (box as ImageView).setBackgroundColor(color)
            // Set both ways so a recycled holder never keeps a stale selection mark.
            if (isCheck) {
                holder.setVisible(R.id.iv_qie, true)
            } else {
                holder.setVisible(R.id.iv_qie, false)
            }
        }
    }

}
