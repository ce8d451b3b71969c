/*
 * Handles a tap on a play-list item. Repeat taps are throttled, and unsynchronized items are
 * ignored. For any other item it shows a progress dialog and posts a play-by-number command, built
 * from the item ID and device Bluetooth address, on "send_to_device_play_by_num".
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.PlayByNumEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus

internal fun handlePlayItemClick(
    activity: DeviceDetailActivity,
    adapter: BaseQuickAdapter<PlayListEntity, *>,
    position: Int,
) {
    val currentTimeMillis = System.currentTimeMillis()
    // Example: with clickTime 5000, a tap at 5800 gives 5000 >= 4800 and is dropped.
    if (activity.clickTime >= currentTimeMillis - 1000) {
        return
    }
    // Stored before the sync check, so a tap on an unsynchronized item also blocks taps for the
    // next second.
    activity.clickTime = currentTimeMillis
    val isSynchronized = adapter.getItem(position)?.is_synchronized == 1
    if (!isSynchronized) {
        return
    }
    activity.showProgressDialog()
    val mac = activity.deviceEntity?.ble_address.toString()
    val playNum = adapter.getItem(position)?.ID ?: 1
    val data = CodeConvertUtils.playByNumber(playNum, mac)
    LiveEventBus.get<PlayByNumEntity>("send_to_device_play_by_num").post(
        PlayByNumEntity(
            data,
            activity.deviceEntity?.ID.toString(),
            activity.deviceEntity
        )
    )
}
