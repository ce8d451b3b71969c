/*
 * Binds each OrderPageResponse to a list_item_order row. It fills the text fields, loads the first
 * picture with Glide, and sets the operate button's visibility and label from the order status. A
 * null item skips the whole bind, so the row keeps whatever a recycled holder last showed.
 */
package com.tornerex.diantu.ui.shop.order.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.OrderPageResponse
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class OrderListAdapter : BaseQuickAdapter<OrderPageResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.list_item_order, parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: OrderPageResponse?) {
        item?.run {
            holder.setText(R.id.txt_order_date,
                TimeUtil.dateToDateByDefaultTimeZone(createTime).toString())
                .setText(R.id.txt_shop_name, item.statusDescription.toString())
                .setText(R.id.txt_goods_name, item.goodsName.toString())
                .setText(R.id.txt_price, item.costIntegral.toString())
                .setText(R.id.txt_specs, "${context.resources.getString(R.string.size)}："+item.goodsSize)
                .setText(R.id.txt_qty, "x${item.qty}")
                .setText(R.id.txt_goods_status,item.isCanReturn.toString())
            val ivGoodsPic = holder.getView<ImageView>(R.id.iv_shopcart)
            // pics is treated as a comma-separated list. For example, "a.jpg,b.jpg" splits and
            // loads only "a.jpg", while a value without commas is loaded as is.
            if (item.pics.contains(",")) {
                // pics 中有多个图片，取第一张
                val Images = item.pics.split(",")
                Glide.with(context).load(Images[0]).into(ivGoodsPic)
            } else {
                // pics 中只有一张图片
                Glide.with(context).load(item.pics).into(ivGoodsPic)
            }
            // Status 1 shows the button with the pay label and 4 shows it with the cancel-order
            // label. Statuses 2, 3 and any other value hide it. Every branch sets visibility
            // explicitly because recycled holders would otherwise keep the previous row's button
            // state.
            when (item.status) {
                1 -> {
                    holder.setVisible(R.id.btn_operate, true)
                    holder.setText(R.id.btn_operate, R.string.sc_go_pay)
                }
                2 -> {
                    holder.setGone(R.id.btn_operate, true)
                }
                3 -> {
                    holder.setGone(R.id.btn_operate, true)
                }
                4 -> {
                    holder.setVisible(R.id.btn_operate, true)
                    holder.setText(R.id.btn_operate, R.string.cancel_order)

                }
                else -> {
                    holder.setGone(R.id.btn_operate, true)
                }
            }
        }
    }
}
