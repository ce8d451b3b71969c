/*
 * Binds each DeviceEntity to one cell of a grid of devices, with a single text label per cell. The
 * label is the device's BLE name when it has one. Otherwise it is built from n and ID.
 */
package com.tornerex.diantu.ui.personal.connect.settings

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ChangeDevicePwdAdapter : BaseQuickAdapter<DeviceEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_connect_setting_change_device_pwd_gridview, parent)
    }

    //绑定数据
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DeviceEntity?) {
        item ?: return

        // TextUtils.isEmpty is true for both null and "", so either case falls through to the n/ID
        // label.
        if (!TextUtils.isEmpty(item.ble_name)) {
            val bleName = item.ble_name
            if (bleName != null) {
                holder.setText(R.id.name, bleName)
            }
        } else {
            // Without a BLE name the label joins n and ID, e.g. n "A" and ID "7" give "A{7}".
            holder.setText(R.id.name, item.n + "{" + item.ID + "}")
        }
    }
}
