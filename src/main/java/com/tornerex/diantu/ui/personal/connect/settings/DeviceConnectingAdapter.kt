/*
 * Binds each DeviceEntity to a row of the connecting-devices list, filling only the title text.
 * The title is the BLE name when present, else n plus ID in braces.
 */
package com.tornerex.diantu.ui.personal.connect.settings

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class DeviceConnectingAdapter : BaseQuickAdapter<DeviceEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_connect_devices_recycleview_layout, parent)
    }

    //绑定数据
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DeviceEntity?) {
        item ?: return

        // TextUtils.isEmpty is true for both null and "", so either case falls through to the n/ID
        // title.
        if (!TextUtils.isEmpty(item.ble_name)) {
            val bleName = item.ble_name
            if (bleName != null) {
                holder.setText(R.id.tv_title, bleName)
            }
        } else {
            // Without a BLE name the title joins n and ID, e.g. n "A" and ID "7" give "A{7}".
            holder.setText(R.id.tv_title, item.n + "{" + item.ID + "}")
        }
    }
}
