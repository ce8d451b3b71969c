/*
 * Binds each DeviceEntity to an item_device_list row showing a number badge, an ID label, a type
 * icon and a state block. onCreateViewHolder inflates the row and onBindViewHolder fills it. The
 * type icon depends on TCP and t, and the state styling depends on m.
 */
package com.tornerex.diantu.ui.device.list

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class DeviceListAdapter : BaseQuickAdapter<DeviceEntity, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_device_list, parent)
    }

    /**
     * A null item sets nothing, so the recycled row keeps whatever an earlier bind left in its
     * views.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DeviceEntity?) {
        item?.let {
            // The ID line is the label_device_id string, then ": ", then ID as text.
            holder.setText(R.id.tv_board_num, it.n.toString())
                .setText(R.id.tv_device_id, context.resources.getString(R.string.label_device_id) + ": " + it.ID.toString())
            holder.setImageResource(R.id.iv_board_num, R.drawable.bg_board_num)
            // Devices with TCP == 0 hide the state views; all others show them
            if (it.TCP == null || it.TCP != 0) {
                // The same null rule applies to t: only t == 0 selects ic_tcp_d, and null or any
                // other value selects ic_tcp_h.
                if (it.t == null || it.t != 0) {
                    holder.setImageResource(R.id.iv_device_type, R.drawable.ic_tcp_h)
                } else {
                    holder.setImageResource(R.id.iv_device_type, R.drawable.ic_tcp_d)
                }
                // Rows are recycled, so these views must be made visible again after the else
                // branch may have set them gone.
                holder.setVisible(R.id.tv_state_title, true)
                holder.setVisible(R.id.tv_state_icon, true)
                holder.setVisible(R.id.tv_state, true)
                // Only m == 0 gives the blue bell, the true background and state_true. Any other
                // value gets the warning styling.
                if (it.m == 0) {
                    holder.setImageResource(R.id.tv_state_icon, R.drawable.ic_blue_bell_light)
                    holder.setBackgroundResource(R.id.tv_state_title, R.drawable.bg_list_item_state_true)
                    holder.setText(R.id.tv_state, R.string.state_true)
                } else {
                    holder.setImageResource(R.id.tv_state_icon, R.drawable.ic_red_warnig_light)
                    holder.setBackgroundResource(R.id.tv_state_title, R.drawable.bg_list_item_state_false)
                    holder.setText(R.id.tv_state, R.string.state_false)
                }
            } else {
                // As above, t picks the _d icon only when it is exactly 0.
                if (it.t == null || it.t != 0) {
                    holder.setImageResource(R.id.iv_device_type, R.drawable.ic_rtu_h)
                } else {
                    holder.setImageResource(R.id.iv_device_type, R.drawable.ic_rtu_d)
                }
                // setGone removes the state views from layout instead of leaving blank space.
                holder.setGone(R.id.tv_state_title, true)
                holder.setGone(R.id.tv_state_icon, true)
                holder.setGone(R.id.tv_state, true)
            }
        }
    }
}
