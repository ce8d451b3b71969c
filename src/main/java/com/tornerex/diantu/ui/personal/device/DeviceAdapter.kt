/*
 * Binds Record items to item_device rows. Each row shows the device name, and every row except the
 * first gets a separator line above it.
 */
package com.tornerex.diantu.ui.personal.device

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.Record
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class DeviceAdapter : BaseQuickAdapter<Record, QuickViewHolder>() {


    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Record?
    ) {
        // The first item has no separator line above it
        if(position==0){
            holder.setGone(R.id.view_line,true)
        }else{
            // The line is shown explicitly because holders are recycled, and a holder hidden at
            // position 0 would otherwise stay hidden when reused lower down.
            holder.setVisible(R.id.view_line,true)
        }
        // When item is null the name text is not set, so the row keeps whatever text its holder
        // last held.
        item?.let {
            holder.setText(R.id.tv_device_name,item.deviceName.toString())
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_device, parent)
    }

}
