/*
 * Streams the file at service.currentUpgrading over a socket in 4096-byte blocks, pausing 140 ms
 * after each one. A 10000-byte file goes out as 4096, 4096 and 1808 bytes. The path is cleared
 * only after the whole file is sent, so an early return leaves it set.
 */
package com.tornerex.diantu.service

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.PrintStream
import java.net.Socket
import java.util.Arrays
import kotlinx.coroutines.delay

internal suspend fun continueUpgradeFileSend(service: DeviceService, socket: Socket) {
    // An empty path means no upgrade is pending.
    if (TextUtils.isEmpty(service.currentUpgrading)) {
        return
    }
    val fis = FileInputStream(File(service.currentUpgrading))
    try {
        var buffer = ByteArray(4096)
        var hasRead = 0
        while (fis.read(buffer).also { hasRead = it } != -1) {
            // 读取不足缓冲区大小时截取实际读取的长度
            if (hasRead < 4096) {
                buffer = Arrays.copyOfRange(buffer, 0, hasRead)
            }
            if (hasRead != -1) {
                val printStream =
                    PrintStream(socket.getOutputStream())
                String(buffer, Charsets.UTF_8)
                printStream.write(buffer)
                printStream.flush()
                // checkError reports any IOException the PrintStream swallowed, and that stops the
                // transfer.
                if (printStream.checkError()) {
                    return
                }
                delay(140)
            }
        }
    } finally {
        fis.close()
    }
    service.currentUpgrading = ""
}
