package com.tornerex.diantu.service

import android.text.TextUtils

import com.tornerex.diantu.utils.ToByteArrayUtil

import java.io.File
import java.io.FileInputStream
import java.io.PrintStream
import java.net.Socket

import kotlinx.coroutines.delay

private suspend fun sendInputFile(inputPath: String, speed: Int, socket: Socket) {
    if (TextUtils.isEmpty(inputPath)) return
    // The speed delay in milliseconds also precedes the first chunk.
    delay(speed.toLong())
    //直接读
    val inputStream = FileInputStream(File(inputPath))
    var isOver = 0
    var array = ByteArray(4*1024)
    // the loop condition tests the length of the previous read, after the next read is done
    while (isOver.also {
            isOver = inputStream.read(array)
            // A short read is trimmed so only the bytes read are sent. A 9000-byte file goes out
            // as 4096, 4096, 808.
            if (isOver != -1 && isOver < 4*1024) array = array.copyOfRange(0, isOver)
        } != -1) {
        // This skips the extra pass made after read returns -1.
        if (isOver != -1) {
            val printStream = PrintStream(socket.getOutputStream())
            printStream.write(array)
            val size = array.size
            val bytesToHexString = ToByteArrayUtil.bytesToHexString(array)
            printStream.flush()
            delay(speed.toLong())
        }
    }
    inputStream.close()
}
