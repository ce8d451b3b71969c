/*
 * Runs continueInputFile3Work on the IO dispatcher, so the caller suspends instead of blocking its
 * thread on socket work.
 */
package com.tornerex.diantu.service

import java.net.Socket
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun continueInputFile3(
    filePath: String,
    speed: Ref.IntRef,
    socket: Socket
) = withContext(Dispatchers.IO) {
    continueInputFile3Work(filePath, speed, socket)
}
