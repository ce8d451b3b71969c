/*
 * Binds each PageGoodsResponse into one item_shop_goods row: goodsName, integral and payNum fill
 * three text views, and Glide loads a center-cropped image from pics into iv_img using the
 * adapter's context.
 */
package com.tornerex.diantu.ui.shop.goods

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.PageGoodsResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ShopGoodsAdapter : BaseQuickAdapter<PageGoodsResponse,QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder = QuickViewHolder(R.layout.item_shop_goods,parent)
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PageGoodsResponse?) {
        // A null item returns early, so the recycled row keeps whatever it showed before.
        if (item == null) return
        holder.setText(R.id.tv_goods_name, "${item.goodsName}")
            .setText(R.id.tv_points, "${item.integral}")
            .setText(R.id.tv_consume, "${item.payNum}")
        // pics may hold several comma-separated URLs; only the first is shown
        if (item.pics.contains(",")){
            // For pics "a.jpg,b.jpg", split gives ["a.jpg", "b.jpg"] and index 0 loads a.jpg.
            Glide.with(context).load(item.pics.split(",")[0]).centerCrop().into(holder.getView<ImageView>(R.id.iv_img))
        }else{
            // Without a comma, the whole pics string is passed to Glide as one URL.
            Glide.with(context).load(item.pics).centerCrop().into(holder.getView<ImageView>(R.id.iv_img))
        }
    }
}
