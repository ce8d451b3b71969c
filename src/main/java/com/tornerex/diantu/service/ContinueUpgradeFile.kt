/*
 * Sends the file named by currentUpgrading over the given socket in chunks of up to 4096 bytes,
 * waiting 140 ms after each write, and clears currentUpgrading once the whole file is sent; a null
 * or empty path does nothing.
 */
package com.tornerex.diantu.service

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.PrintStream
import java.net.Socket
import kotlinx.coroutines.delay

internal suspend fun ConnectDeviceService.continueUpgradeFile(
    socket: Socket
) {
    if (TextUtils.isEmpty(currentUpgrading)) {
        return
    }
    val fis = FileInputStream(File(currentUpgrading))
    try {
    var length = 0
    var bytes = ByteArray(4096)
    //循环读取数据
    while (length != -1) {
        length = fis.read(bytes)
        // the last chunk is shorter than the buffer, so only its read part is sent
        if (length != -1 && length < 4096) {
            bytes = bytes.copyOfRange(0, length)
        }
        if (length != -1) {
            val out = PrintStream(socket.getOutputStream())
            val s = String(bytes)
            out.write(bytes)
            out.flush()
            // A write error returns at once and leaves currentUpgrading set.
            if (out.checkError()) return
            delay(140L)
        }
    }
    } finally {
    //释放资源
    fis.close()
    }
    currentUpgrading = ""
}
