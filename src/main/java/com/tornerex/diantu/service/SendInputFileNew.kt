/*
 * Sends a file-start command frame to one device over TCP or BLE, after reading the file into
 * chunks. The whole file is first read into currentPackageList in pieces of up to 4096 bytes. The
 * chunk count and the file's byte length then go into a space-separated hex frame between FE and
 * FD. That frame goes to each open socket in socketMap and each deviceMap entry whose ID matches
 * the entity. A target is used only if its stored record has a BLE address and its w and h are at
 * least the image's width and height. currentSendingMap records the file path for each target,
 * keyed by socket address or BLE address.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothGatt
import android.text.TextUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileInputStream
import java.io.PrintStream
import java.util.Arrays

/**
 * 发送文件
 */
suspend fun DeviceService.sendInputFileNew(entity: Send2DeviceEntity, index: Int, ab: String) {
    // currentPackageList is a DeviceService member, so it is replaced before each file is read.
    currentPackageList = arrayListOf()
    val fileSize = File(entity.filePath).length()
    val fileInputStream = FileInputStream(File(entity.filePath))
    val buffer = ByteArray(4096)
    var byteCount: Int
    // Reads until read returns -1, and each positive read is copied to its exact length, so a
    // 10000-byte file normally yields chunks of 4096, 4096 and 1808 bytes.
    do {
        byteCount = fileInputStream.read(buffer, 0, buffer.size)
        if (byteCount > 0) {
            val copyArray = Arrays.copyOf(buffer, byteCount)
            currentPackageList.add(copyArray)
        }
    } while (byteCount != -1)
    fileInputStream.close()
    // If toHex returns null, nothing below runs and no frame is sent, although the chunks are
    // already stored.
    ToByteArrayUtil.toHex(fileSize)?.let {
        var decimal: String? = it
        // Padding to eight characters keeps the four fixed substrings below within range.
        if (it.length < 8) {
            decimal = ToByteArrayUtil.fillZero(decimal, 8, true)
        }

        // isLast is 01 only when index is 0; any other index sends 00.
        var isLast = "00"
        if (index == 0) {
            isLast = "01"
        }
        // Only sockets that are connected and not closed are considered, and the entity's ID picks
        // the device.
        for (value in socketMap.values) {
            if (value.socket.isConnected && !value.socket.isClosed) {
                if (value.deviceEntity.ID == entity.ID) {
                    val fromLocalDatabase = AppDatabase.getInstance(this).deviceDao.getById(value.deviceEntity.ID)
                    if (fromLocalDatabase != null) {
                        if (!TextUtils.isEmpty(fromLocalDatabase.ble_address)) {
                            if (value.deviceEntity.w >= entity.width && value.deviceEntity.h >= entity.height) {
                                //设置当前发送的文件记录
                                currentSendingMap[value.socket.remoteSocketAddress.toString()] = entity.filePath.toString()
                                // Waits the device's d value in milliseconds before writing.
                                delay(value.deviceEntity.d.toLong())
                                //发送times
                                val sendToDeviceTimes = ToByteArrayUtil.toHex(DataStoreUtils.readIntData("send_to_device_times" + value.deviceEntity?.ID, 5))
                                try {
                                    // 文件大小按字节倒序拆分
                                    val lenByte0 = decimal?.substring(6, 8)
                                    val lenByte1 = decimal?.substring(4, 6)
                                    val lenByte2 = decimal?.substring(2, 4)
                                    val lenByte3 = decimal?.substring(0, 2)
                                    // The chunk count, e.g. 3 for the 10000-byte file above.
                                    val fremeCount =
                                        ToByteArrayUtil.toHex(currentPackageList.size)
                                    //连接设备的密码
                                    val connectApDeviceMsg = CodeConvertUtils.ASCToHex(
                                        DataStoreUtils.readStringData("connect_ap_device_pwd" + value.deviceEntity.ble_address, "12345678")
                                    )
                                    // Index 0 and index 1 both encode as 1.
                                    val fransfre = ToByteArrayUtil.toHex(if (index == 0) 1 else index)
                                    val send =
                                        "FE ${lenByte0} ${lenByte1} ${lenByte2} ${lenByte3} ${ab} $sendToDeviceTimes $fremeCount 00 ${isLast} 00 00 00 $connectApDeviceMsg${fransfre} 00 00 00 00 00 00 00 FD"
                                    val outputStream = value.socket.getOutputStream()
                                    // PrintStream keeps write and flush errors in an internal
                                    // flag, so checkError is what detects a failed write before
                                    // the socket is dropped.
                                    val writer = PrintStream(outputStream)
                                    writer.write(ToByteArrayUtil.toByteArray(send, " "))
                                    writer.flush()
                                    if (writer.checkError()) {
                                        disconnectTCP(value.socket.remoteSocketAddress.toString())
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                    exception.message
                                    // Only an exception with exactly this message drops the
                                    // connection; others are only printed.
                                    if (exception.message.equals("Socket is closed")) {
                                        disconnectTCP(value.socket.remoteSocketAddress.toString())
                                    }
                                }
                            } else {
                                // Reached when the device's w or h is smaller than the entity's
                                // size; the user gets an error message and the loading dialog is
                                // hidden.
                                delay(value.deviceEntity.d.toLong())
                                LiveEventBus.get<Int>("device_error_msg").post(R.string.text_toast_file_size_over_device_size)
                                LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                            }
                        }
                    }
                }
            }
        }
        // deviceMap keys serve as BLE addresses for the database lookup and the GATT maps; a
        // device present here and in socketMap can receive the frame twice.
        for ((key, value) in deviceMap) {
            if (value.ID == entity.ID) {
                val fromLocalDatabase = AppDatabase.getInstance(this).deviceDao.getBybleAddress(key)
                if (fromLocalDatabase != null) {
                    if (!TextUtils.isEmpty(fromLocalDatabase.ble_address)) {

                        if (value.w >= entity.width && value.h >= entity.height) {
                            currentSendingMap[value.ble_address.toString()] = entity.filePath.toString()
                            delay(value.d.toLong())
                            // Uses the stored pn value, default 5, where the TCP frame uses the
                            // send count.
                            val messageId = ToByteArrayUtil.toHex(fromLocalDatabase.pn ?: 5)
                            // 文件大小按字节倒序拆分
                            val lenByte0 = decimal?.substring(6, 8)
                            val lenByte1 = decimal?.substring(4, 6)
                            val lenByte2 = decimal?.substring(2, 4)
                            val lenByte3 = decimal?.substring(0, 2)
                            val fremeCount = ToByteArrayUtil.toHex(currentPackageList.size)
                            //连接设备的密码
                            val connectApDeviceMsg = CodeConvertUtils.ASCToHex(
                                DataStoreUtils.readStringData("connect_ap_device_pwd" + value.ble_address, "12345678")
                            )
                            val fransfre =
                                ToByteArrayUtil.toHex(if (index == 0) 1 else index)
                            val send =
                                "FE ${lenByte0} ${lenByte1} ${lenByte2} ${lenByte3} ${ab} ${messageId} $fremeCount 00 ${isLast} 00 00 00 $connectApDeviceMsg${fransfre} 00 00 00 00 00 00 00 FD"
                            val bluetoothGattCharacteristic = writeCharacteristicMap[key]
                            // If no characteristic or GATT is stored for the key, the safe calls
                            // skip the write without any error.
                            bluetoothGattCharacteristic?.setValue(ToByteArrayUtil.toByteArray(send, " "))
                            val bluetoothGatt: BluetoothGatt? = bleGattMap[key]
                            bluetoothGatt?.writeCharacteristic(writeCharacteristicMap[key])
                            // Pauses 40 ms after issuing the write.
                            delay(40)
                        } else {
                            // On oversize the BLE target's sending record is cleared, and a
                            // different event is posted than on the TCP path.
                            currentSendingMap.remove(value.ble_address.toString())
                            LiveEventBus.get<String>("oversize_loading_dialog").post("oversize_loading_dialog")
                        }
                    }
                }
            }
        }
    }
}
