package com.tornerex.diantu.service

import android.text.TextUtils

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Both maps are keyed by address. If either lacks it, chunks are read and paced but nothing is
 * written.
 */
private suspend fun DeviceService.continueInputFile(inputPath: String, address: String) =
    withContext(Dispatchers.IO) {
        if (TextUtils.isEmpty(inputPath)) return@withContext
        val inputStream = FileInputStream(File(inputPath))
        var isOver = 0
        var array = ByteArray(400)
        // the loop condition tests the length of the previous read, after the next read is done
        while (isOver.also {
                isOver = inputStream.read(array)
                // A short read is trimmed so only the bytes read are sent. A 930-byte file goes
                // out as 400, 400, 130.
                if (isOver != -1 && isOver < 400) array = array.copyOfRange(0, isOver)
            } != -1) {
            // The body still runs once after read returns -1. This check stops that pass from
            // sending.
            if (isOver != -1) {
                val characteristic = writeCharacteristicMap[address]
                characteristic?.setValue(array)
                val gatt = bleGattMap[address]
                gatt?.writeCharacteristic(writeCharacteristicMap[address])
                delay(40L)
            }
        }
        inputStream.close()
    }
