package com.tornerex.diantu.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.Socket
import kotlin.jvm.internal.Ref

/**
 * Runs the blocking socket transfer on the IO dispatcher, off the caller's thread.
 */
internal suspend fun continueSyncFile(filePath: String, speed: Ref.IntRef, socket: Socket) = withContext(Dispatchers.IO) {
    continueSyncFileBlock(filePath, speed, socket)
}
