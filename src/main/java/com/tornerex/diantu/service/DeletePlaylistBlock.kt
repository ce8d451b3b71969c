/*
 * Runs deletePlaylistWrite on the IO dispatcher, so the caller suspends until its pauses and the
 * Bluetooth write finish.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.database.DeviceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BleDeviceService.deletePlaylistBlock(
    value: ByteArray,
    device: DeviceEntity
) = withContext(Dispatchers.IO) {
    deletePlaylistWrite(value, device)
}
