/*
 * resetOvertimeDevice sets the status of the list rows matching a Bluetooth address to the given
 * type on the main thread, then refreshes one row.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceConnectActivity.resetOvertimeDevice(type: Int, address: String) {
    withContext(Dispatchers.Main) {
        var position = 0
        for (i in connectAdapter.items.indices) {
            if (connectAdapter.items[i].device?.address==address) {
                connectAdapter.items[i].status = type
                position = i
            }
        }
        // Only the last matching row is refreshed; with no match, position stays 0 and row 0 is
        // redrawn.
        connectAdapter.notifyItemChanged(position)
    }
}
