/*
 * Binds each car brand row with its brand name and a logo loaded by Glide into the row's image
 * view.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.CarBrand
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class CarModelSearchAdapter : BaseQuickAdapter<CarBrand, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_find_car_color, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CarBrand?) {
        holder.setText(R.id.tv_car_model_name, item?.brandName.toString())
        val imageView = holder.getView<ImageView>(R.id.iv_car_model_image)
        // Glide is scoped to the image view, so this load replaces any earlier request on that
        // view when the row is recycled.
        Glide.with(imageView).load(item?.carLogo.toString()).into(imageView)
    }
}
