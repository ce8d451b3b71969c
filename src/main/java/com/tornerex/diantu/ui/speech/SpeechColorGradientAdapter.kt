/*
 * Binds GradientColorEntity items into item_color_tex_test cells. Each cell's background is
 * painted with a linear gradient from startColor to endColor, and the iv_qie mark is shown when
 * the item's isCheck is true. The adapter keeps no state of its own, so whatever is shown comes
 * from the item passed to the bind.
 */
package com.tornerex.diantu.ui.speech

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.GradientColorEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class SpeechColorGradientAdapter :
    BaseQuickAdapter<GradientColorEntity, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder =
        QuickViewHolder(R.layout.item_color_tex_test, parent)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GradientColorEntity?) {
        // tv_tex is cast to ImageView below, so the layout must declare it as an ImageView or the
        // bind throws ClassCastException.
        val box = holder.getView<View>(R.id.tv_tex)
        item?.run {
            val gradientDrawable = generateTextGradientDrawable(startColor, endColor)
            // A null result leaves the holder's previous background in place, which on a recycled
            // holder is the gradient of the last item bound there.
            gradientDrawable?.let {
                (box as ImageView).setBackgroundDrawable(gradientDrawable)
            }
            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous item's mark.
            if (isCheck) {
                holder.setVisible(R.id.iv_qie, true)
            } else {
                holder.setVisible(R.id.iv_qie, false)
            }
        }
    }


    /**
     * 生成渐变背景
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     */
    private fun generateTextGradientDrawable(startColor: Int, endColor: Int): GradientDrawable? {
        // A new drawable is built on every bind. With colors [startColor, endColor] and TL_BR, the
        // top-left corner shows startColor and the bottom-right shows endColor. Any exception
        // makes this return null.
        try {
            val colors = IntArray(2)
            colors[0] = startColor
            colors[1] = endColor
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE//方形
            gradientDrawable.colors = colors
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT//线性渐变
            gradientDrawable.orientation = GradientDrawable.Orientation.TL_BR//颜色渐变方向
            return gradientDrawable
        } catch (e: Exception) {

        }
        return null
    }

}
