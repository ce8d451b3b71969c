/*
 * Sends every screen whose stored size fits the image a framed command with the file's byte
 * length, ab, a bin type and a per-device key, written on that address's characteristic. Screens
 * that are too small get oversize and hide-loading events instead.
 */
package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 告诉墨水屏 固件大小
 */
private suspend fun BleDeviceService.inputFile(entity: Send2DeviceEntity, ab: String) {
    withContext(Dispatchers.IO) {
        val fileLength = File(entity.filePath).length()
        // If the length cannot be converted to hex, no device is sent anything.
        val hexString = toHex(fileLength) ?: return@withContext
        // Padding to eight hex characters keeps the four two-character slices below in range.
        val fileLengthHex = hexString.run {
            if (length < 8)
                fillZero(this, 8, true)
            else this
        }
        //分包延时
        delay(40L)
        writeCharacteristicMap.forEach { (address, characteristic) ->
            val deviceEntity = AppDatabase.getInstance(this@inputFile).deviceDao.getBybleAddress(address)
            // Addresses with no stored device record are skipped without any event.
            deviceEntity?.let {
                if (it.w >= entity.width && it.h >= entity.height) {
                    // The path is marked as in flight for this address before the write is issued.
                    currentSendingMap[address] = entity.filePath
                    // A device with no PN falls back to bin type 5.
                    val binTypeHex = toHex(it.PN ?: 5)
                    // Slices are taken from the end first, so the length goes out low byte first:
                    // a padded value of 00165974 is sent as 74 59 16 00.
                    val a = fileLengthHex?.substring(6, 8)
                    val b = fileLengthHex?.substring(4, 6)
                    val c = fileLengthHex?.substring(2, 4)
                    val d = fileLengthHex?.substring(0, 2)
                    // The key is the saved per-address string converted to hex, with a default
                    // when none is saved.
                    val key =
                        CodeConvertUtils.ASCToHex(
                            DataStoreUtils.readStringData(
                                "connect_ap_device_pwd" + address,
                                "12345678"
                            )
                        )
                    val builder = StringBuilder("FE ")
                    builder.append(a).append(" ")
                    builder.append(b).append(" ")
                    builder.append(c).append(" ")
                    builder.append(d).append(" ")
                    builder.append(ab).append(" ")
                    builder.append(binTypeHex).append(" 00 00 00 00 00 00 ")
                    builder.append(key).append("00 00 00 00 00 00 00 00 FD")
                    //FE 74 59 16 00 00 01 01 00 00 00 00 00 00 31 32 33 34 35 36 37 38 00 00 00 00 00 00 00 00 FD
                    bleGattMap[address]?.let { gatt ->
                        characteristic.value = toByteArray(builder.toString(), " ")
                        gatt.writeCharacteristic(characteristic)
                    }
                } else {
                    LiveEventBus.get<String>("oversize_loading_dialog").post(
                        "oversize_loading_dialog"
                    )
                    LiveEventBus.get<String>("hide_loading_dialog").post(
                        "hide_loading_dialog"
                    )
                }
            }
        }
        delay(200L)
    }
}
