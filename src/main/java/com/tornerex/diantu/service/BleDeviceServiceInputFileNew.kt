/*
 * Sends a size-and-packet-index command to each tracked device that has the entity's ID, a stored
 * record with a non-empty ble_address, and is at least as wide and tall as the image. A matching
 * device is recorded in currentSendingMap, then gets a space-separated hex frame built from the
 * file length, ab, a bin type, a per-address key and the index. A device that is too small is
 * removed from currentSendingMap, and an oversize event is posted.
 */
package com.tornerex.diantu.service

import android.text.TextUtils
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
 * 向匹配的墨水屏下发文件大小与分包序号指令
 */
private suspend fun BleDeviceService.inputFileNew(
    entity: Send2DeviceEntity,
    ab: String,
    index: Int
) {
    withContext(Dispatchers.IO) {
        val file = File(entity.filePath)
        val fileLength = file.length()

        // A null hex conversion ends the call before any device is touched.
        val hexString = toHex(fileLength) ?: return@withContext
        // Eight characters keep the substring calls below in range.
        val fileLengthHex = hexString.run {
            if (length < 8)
                fillZero(this, 8, true)
            else this
        }

        //指令下发
        deviceMap.forEach { (address, deviceNewEntity) ->
            if (deviceNewEntity.ID == entity.ID) {
                val deviceEntity = AppDatabase.getInstance(this@inputFileNew).deviceDao.getBybleAddress(
                    address
                )
                deviceEntity?.let {
                    if (!TextUtils.isEmpty(it.ble_address)) {
                        if (deviceNewEntity.w >= entity.width && deviceNewEntity.h >= entity.height) {
                            currentSendingMap.put(
                                deviceNewEntity.ble_address.toString(),
                                entity.filePath.toString()
                            )
                            // Each device waits its own d milliseconds before its frame is built,
                            // so several matching devices are served one after another and their
                            // delays add up.
                            delay(deviceNewEntity.d.toLong())

                            val binTypeHex = toHex(it.PN ?: 5)
                            // Slicing from the end first sends the length low byte first, e.g. a
                            // padded 0000A1B2 goes out as B2 A1 00 00.
                            val a = fileLengthHex?.substring(6, 8)
                            val b = fileLengthHex?.substring(4, 6)
                            val c = fileLengthHex?.substring(2, 4)
                            val d = fileLengthHex?.substring(0, 2)
                            val key = CodeConvertUtils.ASCToHex(
                                DataStoreUtils.readStringData(
                                    "connect_ap_device_pwd" + deviceNewEntity.ble_address,
                                    "12345678"
                                )
                            )
                            // The packet index is placed right after the key, followed by seven
                            // zero bytes and FD.
                            val packetNum = toHex(index)
                            val builder = StringBuilder("FE ")
                            builder.append(a).append(" ")
                            builder.append(b).append(" ")
                            builder.append(c).append(" ")
                            builder.append(d).append(" ")
                            builder.append(ab).append(" ")
                            builder.append(binTypeHex).append(" 00 00 00 00 00 00 ")
                            builder.append(key).append(packetNum)
                                .append(" 00 00 00 00 00 00 00 FD")
                            //FE 74 59 16 00 00 01 01 00 00 00 00 00 00 31 32 33 34 35 36 37 38 00 00 00 00 00 00 00 00 FD
                            writeCharacteristicMap[address]?.let { characteristic ->
                                characteristic.value = toByteArray(builder.toString(), " ")
                            }
                            // The write sends the value just stored on this address's
                            // characteristic, so the two steps must stay in this order.
                            bleGattMap[address]?.let { gatt ->
                                gatt.writeCharacteristic(writeCharacteristicMap[address])
                            }
                            // A short pause after each write spaces out the frames sent to
                            // consecutive devices.
                            delay(40)
                        } else {
                            // Removing the entry keeps a device that is too small from staying
                            // marked as receiving this file.
                            currentSendingMap.remove(deviceNewEntity.ble_address.toString())
                            LiveEventBus.get<String>("oversize_loading_dialog").post(
                                "oversize_loading_dialog"
                            )
                        }
                    }
                }
            }
        }
    }
}
