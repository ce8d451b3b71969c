/*
 * Streams a file's bytes to a device in fixed-size chunks on the IO dispatcher. The
 * ConnectDeviceService extension writes 4096-byte chunks to a socket, pausing speed.element ms
 * before the first chunk and after each one. The DeviceService extension writes 400-byte chunks to
 * the BLE characteristic stored for an address, 40 ms apart, and closes the file in finally as the
 * other does.
 */
package com.tornerex.diantu.service

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.PrintStream
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun ConnectDeviceService.continueInputFile(
    filepath: String,
    speed: Ref.IntRef,
    socket: Socket
) {
    withContext(Dispatchers.IO) {
        if (TextUtils.isEmpty(filepath)) {
            return@withContext
        }
        delay(speed.element.toLong())
        val fileInputStream = FileInputStream(File(filepath))
        try {
        var index = 0
        var arrays = ByteArray(1024 * 4)
        // 循环条件取的是上一次读取的结果，读到末尾后还会再读一次才退出
        while (index.also {
                index = fileInputStream.read(arrays)
                if (index != -1 && index < 1024 * 4) {
                    // Trimming drops the stale tail of the buffer after a short read, and the
                    // buffer then keeps this smaller size for any later reads.
                    arrays = arrays.copyOfRange(0, index)
                }
            } != -1) {
            if (index != -1) {
                val outputstream = PrintStream(socket.getOutputStream())
                outputstream.write(arrays) //发送内容
                bytesToHexString(arrays)
                outputstream.flush()
                delay(speed.element.toLong())
            }
        }
        } finally {
            fileInputStream.close()
        }
    }
}

internal suspend fun DeviceService.continueInputFile(inputPath: String, address: String) =
    withContext(Dispatchers.IO) {
        if (TextUtils.isEmpty(inputPath)) return@withContext
        val inputStream = FileInputStream(File(inputPath))
        try {
        var isOver = 0
        var array = ByteArray(400)
        // the loop condition tests the length of the previous read, after the next read is done
        while (isOver.also {
                isOver = inputStream.read(array)
                if (isOver != -1 && isOver < 400) array = array.copyOfRange(0, isOver)
            } != -1) {
            if (isOver != -1) {
                // If address has no entry in either map, the safe calls send nothing, yet the
                // whole file is still read and paced.
                val characteristic = writeCharacteristicMap[address]
                characteristic?.setValue(array)
                val gatt = bleGattMap[address]
                gatt?.writeCharacteristic(writeCharacteristicMap[address])
                delay(40L)
            }
        }
        } finally {
            inputStream.close()
        }
    }
