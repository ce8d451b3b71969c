/*
 * Reads an image file into 4096-byte chunks kept in currentPackageList, then sends one header
 * command to the connected device whose ID equals entity.ID. The header carries the file length,
 * ab, a stored send count, the chunk count, the device's stored password passed through ASCToHex,
 * and index. A device is skipped if its socket is down, if it has no ble_address in the database,
 * or if its W or H is smaller than the image.
 */
package com.tornerex.diantu.service

import android.text.TextUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.PrintStream
import java.util.ArrayList

/**
 * Desc 新图传指令
 */
suspend fun ConnectDeviceService.inputFileNewSender(entity: Send2DeviceEntity, ab: String, index: Int) {
    // A new list on each call, so the chunk count sent below covers only this file.
    currentPackageList = ArrayList()
    var length = File(entity.filePath).length()

    val inputStream: InputStream = FileInputStream(File(entity.filePath))
    var buffer = ByteArray(4096)
    var n: Int
    //android端（分包）

    do {
        n = inputStream.read(buffer, 0, buffer.size)
        if (n > 0) {
            // The buffer is reused on every read, so each chunk is copied to an array of exactly n
            // bytes; a 10000-byte file gives 4096, 4096 and 1808.
            currentPackageList.add(buffer.copyOf(n))
        }
    } while (n != -1)

    inputStream.close()

    // 总长度的hex string格式
    var lengthStr = toHex(length)
    if (lengthStr == null) return

    if (lengthStr.length < 8) {
        lengthStr = fillZero(lengthStr, 8, true)
    }

    socketMap.entries.forEach { item ->
        val connect = item.value
        var isSocketConnected = connect.socket.isConnected

        // A dead or closed socket is skipped without calling disconnectTCP.
        if (!isSocketConnected || connect.socket.isClosed) {
            return@forEach
        }
        if (connect.deviceEntity.ID.equals(entity.ID)) {
            AppDatabase.getInstance(this@inputFileNewSender)
                .deviceDao.getById(connect.deviceEntity.ID)?.let { deviceEntity ->
                    if (!TextUtils.isEmpty(deviceEntity.ble_address)) {

                        //判断照片宽高分辨率，如果长宽换算在像素范围内时才能传输
                        if (connect.deviceEntity.W < entity.width ||
                            connect.deviceEntity.H < entity.height
                        ) {
                            // A rejected image still waits D milliseconds before the error is
                            // posted; the loop then moves on.
                            delay(connect.deviceEntity.D.toLong())
                            //如果设备宽小于传输宽
                            LiveEventBus.get<Int>("device_error_msg").post(R.string.network_is_units)
                            LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                            return@let
                        }
                        currentSendingMap["${connect.socket.remoteSocketAddress}"] =
                            "${entity.filePath}"
                        delay(connect.deviceEntity.D.toLong())
                        //获取发送次数并转换成16进制。
                        val sendTimes = DataStoreUtils.readIntData(
                            "send_to_device_times${connect.deviceEntity.ID}",
                            5
                        )
                        // Defaults to 5 when nothing is stored for this device ID.
                        val sendTimesHex = toHex(sendTimes)

                        // The length pairs are read from the end of the eight-character string,
                        // lowest byte first: 00001388 is sent as 88 13 00 00.
                        try {
                            //发送图片
                            val lenByte0 = lengthStr?.substring(6, 8)
                            val lenByte1 = lengthStr?.substring(4, 6)
                            val lenByte2 = lengthStr?.substring(2, 4)
                            val lenByte3 = lengthStr?.substring(0, 2)
                            val packageCount = toHex(currentPackageList.size)

                            // Built as space-separated hex pairs, which toByteArray splits on the
                            // space.
                            val sendString =
                                "FE $lenByte0 $lenByte1 $lenByte2 $lenByte3 $ab $sendTimesHex $packageCount " +
                                        "00 00 00 00 00 " +
                        CodeConvertUtils.ASCToHex(
                            DataStoreUtils.readStringData(
                                "connect_ap_device_pwd${
                                    connect.deviceEntity.ble_address
                                }", "12345678"
                            )) + toHex(index) + " 00 00 00 00 00 00 00 FD"

                        val output = PrintStream(connect.socket.getOutputStream())
                        output.write((toByteArray(sendString, " ")))
                        output.flush()
                        // PrintStream keeps write failures in an error flag rather than throwing
                        // them, so checkError is how a failed write is found here.
                        if (output.checkError()) {
                            disconnectTCP(connect.socket.remoteSocketAddress.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.message
                        // Only a closed-socket message leads to a disconnect; otherwise the trace
                        // is printed and the currentSendingMap entry stays.
                        if (e.message?.contains("Socket is closed") == true) {
                            disconnectTCP(connect.socket.remoteSocketAddress.toString())
                        }

                    }
                }
            }
        }
    }
}
