/*
 * Writes a whole byte array to a socket on the IO dispatcher, suspending the caller until written.
 */
package com.tornerex.diantu.service

import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun continueInputFileNewTcp(
    fileData: ByteArray,
    socket: Socket
) {
    withContext(Dispatchers.IO) {
        continueInputFileNewTcpWrite(fileData, socket)
    }
}
