/*
 * Renders each car model record as a selectable pill in a list: onCreateViewHolder inflates the
 * item layout, and onBindViewHolder fills in the label and styles it from the record's isCheck
 * flag. The adapter only reads isCheck and never changes it, so a selection shows up only after
 * the flag is updated and the item is bound again.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class CarModelAdapetr:
    BaseQuickAdapter<FindCarModelRecord, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_find_car_model, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: FindCarModelRecord?
    ) {
        // A null item leaves the recycled view showing whatever an earlier binding set.
        item?.let {
            // If modelName is null, toString() shows the text "null" instead of failing.
            holder.setText(R.id.car_model_btn,it.modelName.toString())
            // Both branches set the text color, background and leading icon, so a recycled holder
            // never keeps the look of the other state.
            if (it.isCheck){
                holder.setTextColorRes(R.id.car_model_btn,R.color.brown_900)
                holder.setBackgroundResource(R.id.car_model_btn,R.drawable.background_blue_stroke_radius_10)
                val drawable1 = context.resources.getDrawable(R.mipmap.ic_plus_found_bule)
                //这一步必须要做,否则不会显示.
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                holder.getView<TextView>(R.id.car_model_btn).setCompoundDrawables(drawable1, null, null, null)
            }else{
                holder.setTextColorRes(R.id.car_model_btn,R.color.gray_color)
                holder.setBackgroundResource(R.id.car_model_btn,R.drawable.background_gray_radius_10)
                val drawable1 = context.resources.getDrawable(R.mipmap.ic_plus_found_add)
                //这一步必须要做,否则不会显示.
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                holder.getView<TextView>(R.id.car_model_btn).setCompoundDrawables(drawable1, null, null, null)
            }
        }
    }
}
