/*
 * Runs writeDeletePlaylistCommand on the IO dispatcher with the given command bytes and connection
 * entry, and suspends the caller until it returns its result.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceService.deletePlaylistOnIo(
    deletePlaylistInfoCommend: ByteArray,
    connectingDeviceEntity: ConnectingDeviceEntity,
) = withContext(Dispatchers.IO) {
    writeDeletePlaylistCommand(deletePlaylistInfoCommend, connectingDeviceEntity)
}
