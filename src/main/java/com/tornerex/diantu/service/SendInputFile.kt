package com.tornerex.diantu.service

import android.annotation.SuppressLint
import android.text.TextUtils

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
internal suspend fun BleDeviceService.sendInputFile(filePath: String, address: String) {
    // Reading runs on the IO dispatcher; an empty path returns before any file is opened.
    withContext(Dispatchers.IO) {
        if (TextUtils.isEmpty(filePath)) {
            return@withContext
        }
        val t: FileInputStream?
        t = FileInputStream(File(filePath))
        var len = 0
        var temp = ByteArray(400)
        // One write per read of up to 400 bytes, then a 40 ms pause; a 1000-byte file goes out as
        // 400, 400 and 200.
        while (t.read(temp).also { len = it } != -1) {
            if (len < 400) {
                //不足400字节时只保留实际读取的部分
                temp = temp.copyOfRange(0, len)
            }
            if (len != -1) {
                writeCharacteristicMap[address]?.value = temp
                bleGattMap[address]?.writeCharacteristic(writeCharacteristicMap[address])
                delay(40)
            }
        }
        t.close()
    }
}
