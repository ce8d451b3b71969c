/*
 * Binds a list of MyDevice entries into rows of a quick adapter, using one row layout for every
 * view type. Each bind writes a device label taken from the name or else the address, an optional
 * bracketed signal value, a divider that is hidden on the first row, and a status text chosen from
 * the numeric status code. Row views are reused between items, so each bind resets or overwrites
 * the fields it manages.
 */
package com.tornerex.diantu.ui.personal.connect

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ConnectAdapter : BaseQuickAdapter<MyDevice, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            com.tornerex.diantu.R.layout.personal_activity_connect_item,
            parent
        )
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MyDevice?) {
        // A null item skips the label setup but still gets the divider handling below, and the
        // status branch then matches none of its cases.
        if (item != null) {
            // Cleared first because holders are recycled; only an item with a non-empty name and a
            // non-empty rssi writes a value back.
            holder.setText(com.tornerex.diantu.R.id.mac_rssi, "")
            // The name takes priority over the address, and the signal value is shown only
            // alongside a name, e.g. rssi "-60" becomes "[-60]".
            if (!TextUtils.isEmpty(item.name)) {
                item.name?.let {
                    holder.setText(com.tornerex.diantu.R.id.mac, it)
                }
                if (!TextUtils.isEmpty(item.rssi)) {
                    holder.setText(com.tornerex.diantu.R.id.mac_rssi, "[${item.rssi}]")
                }
            } else if (!TextUtils.isEmpty(item.device?.address)) {
                holder.setText(
                    com.tornerex.diantu.R.id.mac,
                    item.device?.address.toString()
                )
            }
        }
        // The divider is hidden only on the first row, so separators appear between rows but not
        // above the list.
        if (position == 0) {
            holder.setGone(com.tornerex.diantu.R.id.division, true)
        } else {
            holder.setVisible(com.tornerex.diantu.R.id.division, true)
        }
        // 连接状态
        when (item?.status) {
            1 -> {
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.mac,
                    com.tornerex.diantu.R.color.black
                )
                holder.setText(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.string.personal_connect_two_connecting
                )
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.color.black
                )
            }

            2 -> {
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.mac,
                    com.tornerex.diantu.R.color.black
                )
                holder.setText(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.string.personal_connect_two_connected
                )
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.color.black
                )
            }

            3 -> {
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.mac,
                    com.tornerex.diantu.R.color.black
                )
                holder.setText(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.string.personal_connect_one_wait
                )
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.color.black
                )
            }

            0 -> {
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.mac,
                    com.tornerex.diantu.R.color.black
                )
                holder.setText(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.string.personal_connect_two_wait
                )
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.color.black
                )
            }

            4 -> {
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.mac,
                    com.tornerex.diantu.R.color.black
                )
                holder.setText(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.string.personal_connect_two_disconnected
                )
                holder.setTextColorRes(
                    com.tornerex.diantu.R.id.connect_connecting_text,
                    com.tornerex.diantu.R.color.red
                )
            }
        }
    }
}
