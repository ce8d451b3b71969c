/*
 * Runs the blocking writeCodeToEntry on the IO dispatcher, so a suspending caller waits for the
 * write and the p update without blocking its own thread.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pushCodeToEntry(
    entry: MutableMap.MutableEntry<String, ConnectingDeviceEntity>,
    code: ByteArray,
    newPass: String,
    service: ConnectDeviceService
) {
    withContext(Dispatchers.IO) {
        writeCodeToEntry(entry, code, newPass, service)
    }
}
