/*
 * Binds each DeviceEntity row to the item_widget_device_has_icon layout. The device label comes
 * from the stored BLE name or address, and a numeric status code picks the label's colour and the
 * text of the action view.
 */
package com.tornerex.diantu.ui.personal.connect

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class MyDeviceAdapter : BaseQuickAdapter<DeviceEntity, QuickViewHolder>() {

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DeviceEntity?
    ) {
        item?.apply {
            // The name wins when non-empty. The address is used only when the name is null or
            // empty. When both are empty, tv_device keeps whatever text the reused holder already
            // had.
            if (!TextUtils.isEmpty(ble_name)) {
                ble_name?.apply {
                    holder.setText(R.id.tv_device, this)
                }
            } else {
                if (!TextUtils.isEmpty(ble_address)) {
                    holder.setText(R.id.tv_device, ble_address.toString())
                }
            }
        }
        // Codes 0, 1 and 3 use white text with the connect, re-connect and connecting labels. Code
        // 2 turns both views red with the disconnect label. A null item or any other code falls
        // into else and leaves colours and label untouched.
        when (item?.status) {
            0 -> {
                holder.setTextColorRes(R.id.tv_device, R.color.white)
                holder.setText(R.id.tv_disconnect, R.string.connect)
                holder.setTextColorRes(R.id.tv_disconnect, R.color.white)
            }

            1 -> {
                holder.setTextColorRes(R.id.tv_device, R.color.white)
                holder.setText(R.id.tv_disconnect, R.string.re_connect)
                holder.setTextColorRes(R.id.tv_disconnect, R.color.white)
            }

            2 -> {
                holder.setTextColorRes(R.id.tv_device, R.color.redF4572B)
                holder.setText(R.id.tv_disconnect, R.string.disconnect)
                holder.setTextColorRes(R.id.tv_disconnect, R.color.redF4572B)
            }

            3 -> {
                holder.setTextColorRes(R.id.tv_device, R.color.white)
                holder.setText(R.id.tv_disconnect, R.string.connecting)
                holder.setTextColorRes(R.id.tv_disconnect, R.color.white)
            }

            4 -> {
                holder.setTextColorRes(R.id.tv_device, R.color.redF4572B)
                // Code 4 is the only case where the two views differ in colour: a red device name
                // with an action in text_common colour.
                holder.setText(R.id.tv_disconnect, R.string.add_discovery_add_device)
                holder.setTextColorRes(R.id.tv_disconnect, R.color.text_common)
            }

            else -> {

            }
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_widget_device_has_icon, parent)
    }
}
