/*
 * Fills address rows from AddressResponse items: the consignee, the phone, and area joined to
 * address, plus a default-address marker with an icon and label. Every view type uses the same
 * item_address_manager layout. A null item is skipped, and the row keeps whatever it showed
 * before.
 */
package com.tornerex.diantu.ui.shop.address

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.AddressResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * 收货地址Adapter
 */
class AddressAdapter : BaseQuickAdapter<AddressResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_address_manager, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AddressResponse?) {
        item?.run {
            holder.setText(R.id.tv_name, consignee.toString())
                .setText(R.id.tv_phone,phone.toString())
                .setText(R.id.tv_address,"$area$address")
            //设置默认地址
            val tvDefaultAddress = holder.getView<TextView>(R.id.tv_default_address)
            // Only the exact string "2" counts as the default address; any other value shows the
            // unselected state.
            if (isDefault == "2"){
                var drawable = context.resources.getDrawable(R.drawable.ic_selected)
                // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set
                // to the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvDefaultAddress.setCompoundDrawables(drawable, null, null, null)
                tvDefaultAddress.setText(R.string.address_default)
            } else {
                // Both branches set the icon and the text because recycled holders keep the
                // previous row's state.
                var drawable = context.resources.getDrawable(R.drawable.ic_unselected)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvDefaultAddress.setCompoundDrawables(drawable, null, null, null)
                tvDefaultAddress.setText(R.string.address_set_as_default)
            }
        }
    }
}
