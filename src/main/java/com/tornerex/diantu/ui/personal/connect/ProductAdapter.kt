/*
 * Binds ProductResponse rows to the item_widget_product layout. It shows each row's picture with
 * rounded corners and its name, and swaps the row background according to the item's checked flag.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ProductResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixdarex.czh.common.ext.dp

class ProductAdapter : BaseQuickAdapter<ProductResponse, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ProductResponse?
    ) {
        item?.apply {
            // Glide loads pics into iv_icon with a 20dp corner radius converted through the dp
            // extension. When pics is null no load is started, so the image view keeps its
            // previous content.
            pics?.apply {
                Glide.with(context)
                    .load(this)
                    .apply(RequestOptions().transform(RoundedCorners(20.dp)))
                    .into(holder.getView<ImageView>(R.id.iv_icon))
            }
        }
        item?.apply {
            name?.apply {
                holder.setText(R.id.tv_name, this)
            }
        }
        item?.apply {
            // Each bind sets exactly one of the two backgrounds, so toggling isChecked and
            // rebinding the row is enough to switch the highlight.
            if(this.isChecked){
                holder.setBackgroundResource(R.id.ll_item,R.drawable.ic_select_bg)
            }else{
                holder.setBackgroundResource(R.id.ll_item, R.drawable.ic_unselect_bg)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_widget_product, parent)
    }
}
