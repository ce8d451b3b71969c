/*
 * Sends one entry of syncByteArrayList to a BLE device as 400-byte characteristic writes paced 20
 * ms apart. An index past the list end or a null entry sends nothing.
 */
package com.tornerex.diantu.service

import android.annotation.SuppressLint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
internal suspend fun BleDeviceService.sendSplitInput(index: Int, address: String) {
    withContext(Dispatchers.IO) {
        if (index >= syncByteArrayList.size) return@withContext
        if (syncByteArrayList[index] == null) return@withContext
        val arr = syncByteArrayList[index]
        // 设置每次读取的字节数量
        val chunkSize = 400
        // 将arr按照chunkSize分割成多个部分，处理每个部分
        arr!!.splitIntoChunks(chunkSize).forEach { chunk ->
            if (chunk.isNotEmpty()) {
                writeCharacteristicMap[address]?.value = chunk
                bleGattMap[address]?.writeCharacteristic(writeCharacteristicMap[address])
                delay(20)
            }
        }
    }
}
