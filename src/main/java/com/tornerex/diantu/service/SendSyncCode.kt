/*
 * Runs the blocking writeSyncCode on the IO dispatcher, keeping socket I/O off the calling
 * coroutine's thread.
 */
package com.tornerex.diantu.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.Socket

suspend fun sendSyncCode(
    socket: Socket,
    bytes: ByteArray,
    service: ConnectDeviceService
) {
    withContext(Dispatchers.IO) {
        writeSyncCode(socket, bytes, service)
    }
}
