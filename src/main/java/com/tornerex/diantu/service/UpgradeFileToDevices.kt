/*
 * Sends the upgrade header frame to the connected device whose ID matches the request. The frame
 * carries the file length, firmware version, height, width, S value and the saved AP password,
 * framed by FE and FD. It is built as a space-separated hex string and converted to bytes before
 * writing. currentUpgrading is set to the file path before the write and restored if checkError
 * reports a failure. Sockets that are not connected or are closed get disconnected, whatever their
 * device ID.
 */
package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import java.io.File
import java.io.IOException
import java.io.PrintStream

internal fun DeviceService.sendUpgradeFile(upgradeRequest: UpgradeRequest) {
    val file = File(upgradeRequest.filePath)
    val bytes = file.length()
    val hex = ToByteArrayUtil.fillZero(ToByteArrayUtil.toHex(bytes), 8, true)
    // When fillZero returns null, the loop never runs, so dead sockets are not disconnected
    // either.
    if (hex != null) {
        for ((key, value) in socketMap) {
            // 获取连接状态
            val isConnected = value.socket.isConnected
            val isInputShutdown = value.socket.isClosed
            // 已连接且未关闭，说明这个socket是有用的
            if (isConnected == true && isInputShutdown == false) {
                // Only the requested device receives the header; other live sockets are left as
                // they are.
                if (upgradeRequest.device.ID == value.deviceEntity.ID) {
                    try {
                        val width = ToByteArrayUtil.fillZero(
                            ToByteArrayUtil.toHex(upgradeRequest.device.W),
                            2,
                            true
                        )
                        val height = ToByteArrayUtil.fillZero(
                            ToByteArrayUtil.toHex(upgradeRequest.device.H),
                            2,
                            true
                        )
                        // versionNo needs at least three dot-separated integers, e.g. 1.2.10 gives
                        // parts 1, 2 and 10. Fewer parts or a non-number throws, and the catch
                        // below only logs that.
                        val versionNo = ToByteArrayUtil.fillZero(
                            ToByteArrayUtil.toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[0].toInt()),
                            2,
                            true
                        )
                        val versionMinor = ToByteArrayUtil.fillZero(
                            ToByteArrayUtil.toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[1].toInt()),
                            2,
                            true
                        )
                        val versionPatch = ToByteArrayUtil.fillZero(
                            ToByteArrayUtil.toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[2].toInt()),
                            2,
                            true
                        )
                        val deviceS = ToByteArrayUtil.fillZero(
                            ToByteArrayUtil.toHex(upgradeRequest.device.S.toInt()),
                            2,
                            true
                        )
                        // This is set before the write and restored if the write fails.
                        val previousUpgrading = this.currentUpgrading
                        this.currentUpgrading = upgradeRequest.filePath
                        // 向socket对应的设备发送指令
                        // FE + 文件长度(低字节在前) + 5C + 版本号 + 高 + 宽 + S + 00 + 密码 + 补零 + FD
                        val content = "FE ${hex[6]}${hex[7]} ${hex[4]}${hex[5]} ${hex[2]}${hex[3]} ${hex[0]}${hex[1]} 5C $versionNo $versionMinor $versionPatch $height $width $deviceS 00 ${CodeConvertUtils.ASCToHex(DataStoreUtils.readStringData("connect_ap_device_pwd${value.deviceEntity.ble_address}", "12345678"))}00 00 00 00 00 00 00 00 FD"
                        val mWriter = PrintStream(value.socket.getOutputStream())
                        mWriter.write(ToByteArrayUtil.toByteArray(content, " "))
                        mWriter.flush()
                        // The thrown IOException is caught below, and its message lacks the
                        // closed-socket text, so the socket stays in socketMap.
                        if (mWriter.checkError()) {
                            this.currentUpgrading = previousUpgrading
                            throw IOException("Upgrade header write failed")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (e.message?.contains("Socket is closed") == true) {
                            disconnectTCP((value.socket.remoteSocketAddress).toString())
                        }
                    }
                }
            } else {
                disconnectTCP((value.socket.remoteSocketAddress).toString())
            }
        }
    }
}
