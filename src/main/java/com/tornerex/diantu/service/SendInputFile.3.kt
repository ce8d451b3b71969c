package com.tornerex.diantu.service

import android.text.TextUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileInputStream
import java.io.PrintStream

suspend fun DeviceService.sendInputFile(entity: Send2DeviceEntity, analyzeWhat: String) {
    currentPackageList = ArrayList()
    val fileTotalLength = File(entity.filePath).length()

    val ret = FileInputStream(File(entity.filePath))
    val buffer = ByteArray(4096)

    var start = 0
    do {
        start = ret.read(buffer, 0, 4096)
        if (start > 0) {
            // copyOf(start) is needed because the buffer is reused and the last chunk is usually
            // shorter than 4096.
            currentPackageList.add(buffer.copyOf(start))
        }
    } while (start != -1)
    ret.close()

    // Padding to 8 hex digits ensures the substring calls up to index 8 below can't throw on short
    // lengths.
    var strTotalLength: String? = ToByteArrayUtil.toHex(fileTotalLength) ?: return
    if (strTotalLength.length < 8) {
        strTotalLength = ToByteArrayUtil.fillZero(strTotalLength, 8, true)
    }

    socketMap.forEach { (_, connectingDevice) ->
        connectingDevice.apply {
            val bean = AppDatabase.getInstance(this@sendInputFile).getDeviceDao()
                .getById(deviceEntity!!.ID)
            // Devices without a BLE address are skipped, since sendOverSocket reads the password
            // by that address.
            if (null == bean || TextUtils.isEmpty(bean.ble_address)) return@apply

            if (socket.isConnected && !socket.isClosed) {
                // The image is only sent when it fits within the device's w and h.
                if (deviceEntity!!.w >= entity.width && deviceEntity!!.h >= entity.height) {
                    currentSendingMap["${socket.remoteSocketAddress}"] = "${entity.filePath}"
                    delay(deviceEntity!!.d)
                    sendOverSocket(this, strTotalLength, analyzeWhat)
                } else {
                    LiveEventBus.get("device_error_msg").post(R.string.device_not_support2)
                    LiveEventBus.get("hide_loading_dialog").post("hide_loading_dialog")
                }
            } else {
                // A socket that is no longer open is dropped instead of being written to.
                disconnectTCP("${socket.remoteSocketAddress}")
            }
        }
    }

    writeCharacteristicMap.forEach { (bleMac, characteristic) ->
        val device = AppDatabase.getInstance(this@sendInputFile).getDeviceDao()
            .getBybleAddress(bleMac)

        if (null == device) return@forEach

        characteristic.apply {
            if (device.w < entity.width || device.h < entity.height) {
                LiveEventBus.get("oversize_loading_dialog").post("oversize_loading_dialog")
                LiveEventBus.get("hide_loading_dialog").post("hide_loading_dialog")
                // Only this device is skipped; the others in the map are still sent to.
                return@forEach
            }
            currentSendingMap[bleMac] = entity.filePath

            val csReSendTimeHex = ToByteArrayUtil.toHex(device.pn ?: 5)
            // Bytes go out lowest first, as in the TCP command. For "00001388" the four fields are
            // 88 13 00 00.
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

            // The command is written only if a GATT connection exists for this address.
            bleGattMap[bleMac]?.let { gatt ->
                value = ToByteArrayUtil.toByteArray(commandStr, " ")
                gatt.writeCharacteristic(this)
            }
        }
    }
    delay(200)
}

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
        val deviceImgPwd =
            DataStoreUtils.readStringData(
                "connect_ap_device_pwd" + connectingDevice.deviceEntity!!.ble_address,
                "12345678"
            )
        val csWifiPwd = CodeConvertUtils.ASCToHex(deviceImgPwd)

        val commandStr =
            "FE $bytePanel $byteLen1 $byteLen2 $byteLen3 $analyzeWhat $csReSendTimeHex 00 00 00 00 00 00 $csWifiPwd" +
                    "00 00 00 00 00 00 00 00 FD"
        // The PrintStream is flushed but never closed, because closing it would close the socket's
        // output stream and with it the socket.
        with(PrintStream(connectingDevice.socket.getOutputStream())) {
            write(ToByteArrayUtil.toByteArray(commandStr, " "))
            flush()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        e.message
        // Only a "Socket is closed" failure drops the connection; other errors are just logged.
        if (e.message?.contains("Socket is closed") == true) {
            val ip = "${connectingDevice.socket.remoteSocketAddress}"
            disconnectTCP(ip)
        }
    }
}
