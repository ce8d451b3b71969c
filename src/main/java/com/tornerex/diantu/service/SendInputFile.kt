/*
 * Sends file data to display devices over Bluetooth LE and TCP sockets. The BLE extension streams
 * a file in 400-byte characteristic writes 40 ms apart, and the socket function streams 4 KB
 * blocks with a pause given by the caller. The DeviceService extension splits a file into
 * 4096-byte packets kept in currentPackageList. It then sends a start command to every eligible
 * socket and BLE device, carrying the file length, the analyzeWhat code, a resend count and the
 * device password. The packets themselves are not written by that function.
 */
package com.tornerex.diantu.service

import android.annotation.SuppressLint
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.tornerex.diantu.utils.ToByteArrayUtil
import java.io.PrintStream
import java.net.Socket
import java.net.SocketException
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Writes the file to the device at address, one characteristic write per chunk. With an unknown
 * address both map lookups give null, so the file is still read but nothing is sent.
 */
@SuppressLint("MissingPermission")
internal suspend fun BleDeviceService.sendInputFile(filePath: String, address: String) {
    withContext(Dispatchers.IO) {
        if (TextUtils.isEmpty(filePath)) {
            return@withContext
        }
        val t: FileInputStream?
        t = FileInputStream(File(filePath))
        try {
        var len = 0
        var temp = ByteArray(400)
        while (t.read(temp).also { len = it } != -1) {
            if (len < 400) {
                //不足400字节时只保留实际读取的部分
                temp = temp.copyOfRange(0, len)
            }
            if (len != -1) {
                writeCharacteristicMap[address]?.value = temp
                bleGattMap[address]?.writeCharacteristic(writeCharacteristicMap[address])
                // The pause gives the asynchronous GATT write time to finish before value is
                // overwritten with the next chunk.
                delay(40)
            }
        }
        } finally {
            // Closing in finally releases the file even when the coroutine is cancelled during a
            // delay.
            t.close()
        }
    }
}

/**
 * Streams the file to an already connected socket, pausing speed milliseconds before the first
 * block and after each one. An empty path returns without touching the socket.
 */
internal suspend fun sendInputFile(inputPath: String, speed: Int, socket: Socket) {
    if (TextUtils.isEmpty(inputPath)) return
    delay(speed.toLong())
    //直接读
    val inputStream = FileInputStream(File(inputPath))
    try {
    var isOver = 0
    var array = ByteArray(4*1024)
    // the loop condition tests the length of the previous read, after the next read is done
    while (isOver.also {
            isOver = inputStream.read(array)
            // Only the short final read trims the array. For example, a 9000-byte file goes out as
            // blocks of 4096, 4096 and 808 bytes.
            if (isOver != -1 && isOver < 4*1024) array = array.copyOfRange(0, isOver)
        } != -1) {
        if (isOver != -1) {
            val printStream = PrintStream(socket.getOutputStream())
            printStream.write(array)
            val size = array.size
            val bytesToHexString = ToByteArrayUtil.bytesToHexString(array)
            printStream.flush()
            // PrintStream swallows IOExceptions, so checkError is the only failure signal, and a
            // failure ends the transfer silently.
            if (printStream.checkError()) return
            delay(speed.toLong())
        }
    }
    } finally {
        inputStream.close()
    }
}

/**
 * Prepares a transfer and announces it to each device in socketMap and writeCharacteristicMap
 * whose stored width and height are at least the image size.
 */
suspend fun DeviceService.sendInputFile(entity: Send2DeviceEntity, analyzeWhat: String) {
    // The list is reset and then filled with copies of each read. copyOf(start) is needed because
    // buffer is reused by every read.
    currentPackageList = ArrayList()
    val fileTotalLength = File(entity.filePath).length()

    val ret = FileInputStream(File(entity.filePath))
    val buffer = ByteArray(4096)

    var start = 0
    do {
        start = ret.read(buffer, 0, 4096)
        if (start > 0) {
            currentPackageList.add(buffer.copyOf(start))
        }
    } while (start != -1)
    ret.close()

    // The length is hex-encoded and padded to 8 digits so it can be cut into four byte pairs. A
    // null from toHex ends the call before any device is contacted.
    var strTotalLength: String? = ToByteArrayUtil.toHex(fileTotalLength) ?: return
    if (strTotalLength!!.length < 8) {
        strTotalLength = ToByteArrayUtil.fillZero(strTotalLength, 8, true)
    }

    socketMap.forEach { (_, connectingDevice) ->
        connectingDevice.apply {
            val bean = AppDatabase.getInstance(this@sendInputFile).getDeviceDao()
                .getById(deviceEntity!!.ID)
            // A device missing from the database or without a BLE address is skipped; the other
            // devices are still processed.
            if (null == bean || TextUtils.isEmpty(bean.ble_address)) return@apply

            if (socket.isConnected && !socket.isClosed) {
                if (deviceEntity!!.w >= entity.width && deviceEntity!!.h >= entity.height) {
                    currentSendingMap["${socket.remoteSocketAddress}"] = "${entity.filePath}"
                    // The per-device delay runs inside the loop, so the delays add up across
                    // devices.
                    delay(deviceEntity!!.d.toLong())
                    sendOverSocket(this, strTotalLength, analyzeWhat)
                } else {
                    LiveEventBus.get<Int>("device_error_msg").post(R.string.device_not_support2)
                    LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                }
            } else {
                // A socket that is closed or not connected is dropped instead of being sent the
                // command.
                disconnectTCP("${socket.remoteSocketAddress}")
            }
        }
    }

    writeCharacteristicMap.forEach { (bleMac, characteristic) ->
        val device = AppDatabase.getInstance(this@sendInputFile).getDeviceDao()
            .getBybleAddress(bleMac)

        if (null == device) return@forEach

        characteristic.apply {
            // An image too large for this device posts the oversize and hide-dialog events and
            // skips only this device.
            if (device.w < entity.width || device.h < entity.height) {
                LiveEventBus.get<String>("oversize_loading_dialog").post("oversize_loading_dialog")
                LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                return@forEach
            }
            currentSendingMap[bleMac] = entity.filePath

            // The resend count comes from the device record's pn, falling back to 5.
            val csReSendTimeHex = ToByteArrayUtil.toHex(device.pn ?: 5)
            // Example: a 70000-byte file gives 00011170, so bytePanel is 70, byteLen1 11, byteLen2
            // 01 and byteLen3 00.
            val bytePanel = strTotalLength?.substring(6, 8)
            val byteLen1 = strTotalLength?.substring(4, 6)
            val byteLen2 = strTotalLength?.substring(2, 4)
            val byteLen3 = strTotalLength?.substring(0, 2)
            val deviceImgPwd = DataStoreUtils.readStringData(
                "connect_ap_device_pwd" + bleMac,
                "12345678"
            )
            val csWifiPwd = CodeConvertUtils.ASCToHex(deviceImgPwd)
            val commandStr =
                "FE $bytePanel $byteLen1 $byteLen2 $byteLen3 $analyzeWhat $csReSendTimeHex 00 00 00 00 00 00 $csWifiPwd" +
                        "00 00 00 00 00 00 00 00 FD"

            // With no GATT for this address the value is not set and nothing is written.
            bleGattMap[bleMac]?.let { gatt ->
                value = ToByteArrayUtil.toByteArray(commandStr, " ")
                gatt.writeCharacteristic(this)
            }
        }
    }
    delay(200)
}

/**
 * Writes the start command to one device's socket using the same frame layout as the BLE command.
 * Here the resend count is read from settings keyed by device ID, with 5 as the default.
 */
private fun DeviceService.sendOverSocket(
    connectingDevice: ConnectingDeviceEntity,
    strTotalLength: String?,
    analyzeWhat: String
) {
    val csReSendTimeHex = ToByteArrayUtil.toHex(
        DataStoreUtils.readIntData(
            "send_to_device_times" + connectingDevice.deviceEntity?.ID,
            5
        )
    )

    try {
        // The total length hex string is sent byte by byte, lowest byte first
        val bytePanel = strTotalLength?.substring(6, 8)
        val byteLen1 = strTotalLength?.substring(4, 6)
        val byteLen2 = strTotalLength?.substring(2, 4)
        val byteLen3 = strTotalLength?.substring(0, 2)
        // A null deviceEntity throws here; the catch below logs it without disconnecting.
        val deviceImgPwd =
            DataStoreUtils.readStringData(
                "connect_ap_device_pwd" + connectingDevice.deviceEntity!!.ble_address,
                "12345678"
            )
        val csWifiPwd = CodeConvertUtils.ASCToHex(deviceImgPwd)

        val commandStr =
            "FE $bytePanel $byteLen1 $byteLen2 $byteLen3 $analyzeWhat $csReSendTimeHex 00 00 00 00 00 00 $csWifiPwd" +
                    "00 00 00 00 00 00 00 00 FD"
        // The stream is flushed but never closed, because closing it would close the socket's
        // output stream and with it the socket.
        with(connectingDevice.socket.getOutputStream()) {
            write(ToByteArrayUtil.toByteArray(commandStr, " "))
            flush()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        e.message
        // Only a socket failure drops the connection; other errors are just logged.
        if (e is SocketException || e.message?.contains("Socket is closed") == true) {
            val ip = "${connectingDevice.socket.remoteSocketAddress}"
            disconnectTCP(ip)
        }
    }
}
