/*
 * Writes all the given bytes to the socket's output stream in one call and flushes them, leaving
 * the stream open.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.utils.ToByteArrayUtil
import java.io.PrintStream
import java.net.Socket

/**
 * 创建一个挂起函数，用于在IO线程中执行耗时操作
 */
internal suspend fun continueInputFileNewTcpWrite(
    fileData: ByteArray,
    socket: Socket
) {
    val size = fileData.size
    ToByteArrayUtil.bytesToHexString(fileData)
    val printStream =
        PrintStream(socket.getOutputStream())
    printStream.write(fileData)
    printStream.flush()
}
