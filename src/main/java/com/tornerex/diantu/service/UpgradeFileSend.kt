/*
 * Starts a firmware upgrade by sending one header frame to the connected device whose id matches
 * the request; all others are skipped. The frame carries the file length, the version parts, the
 * device size and series, and a stored key. Only this header is written here. currentUpgrading
 * holds the file path from the start of the send and is put back if checkError reports a failed
 * write.
 */
package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.utils.CodeConvertUtils

import java.io.File
import java.io.PrintStream

/**
 * 发送升级包
 */
internal fun ConnectDeviceService.sendUpgradeFile(upgradeRequest: UpgradeRequest) {
    val fileSize = File(upgradeRequest.filePath).length()
    val hexFileSize = fillZero(toHex(fileSize), 8, true)
    // If the length cannot be formatted, nothing is sent to any device.
    if (hexFileSize == null) return
    socketMap.forEach { (_, tcpEntity) ->
        if (tcpEntity.socket.isConnected && !tcpEntity.socket.isClosed) {
            if (upgradeRequest.device.id != tcpEntity.deviceEntity.id) {
                //不是需要升级的设备
                return@forEach
            }
            try {
                val width = fillZero(toHex(upgradeRequest.device.w), 2, true)
                val height = fillZero(toHex(upgradeRequest.device.h), 2, true)
                // versionNo must have at least three dot-separated integer parts. Otherwise
                // indexing or toInt throws, the catch logs it, and the socket is left open.
                val major =
                    fillZero(toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[0].toInt()), 2, true)
                val minor =
                    fillZero(toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[1].toInt()), 2, true)
                val patch =
                    fillZero(toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[2].toInt()), 2, true)
                val series = fillZero(toHex(upgradeRequest.device.s.toInt()), 2, true)
                // This is set before the write and restored if the write fails.
                val previousUpgrading = currentUpgrading
                currentUpgrading = upgradeRequest.filePath
                // 文件长度按小端字节序排列
                val lenByte0 = hexFileSize.substring(6, 8)
                val lenByte1 = hexFileSize.substring(4, 6)
                val lenByte2 = hexFileSize.substring(2, 4)
                val lenByte3 = hexFileSize.substring(0, 2)
                // The key is stored per ble_address and falls back to a fixed default when none
                // was saved.
                val key =
                    DataStoreUtils.readStringData(
                        "connect_ap_device_pwd${tcpEntity.deviceEntity.ble_address}",
                        "12345678"
                    )
                // Frame order: FE, four length bytes, 5C, major, minor, patch, height, width,
                // series, 00, the key as hex, eight 00 bytes, FD. toByteArray splits this string
                // on spaces.
                val content =
                    "FE ${lenByte0} ${lenByte1} ${lenByte2} ${lenByte3} 5C ${major} ${minor} ${patch} ${height} ${width} ${series} 00 ${
                        CodeConvertUtils.ASCToHex(
                            key
                        )
                    }00 00 00 00 00 00 00 00 FD"
                val printStream = PrintStream(tcpEntity.socket.getOutputStream())
                printStream.write(toByteArray(content, " "))
                printStream.flush()
                if (printStream.checkError()) {
                    currentUpgrading = previousUpgrading
                    disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                e.message
                if (e.message?.contains("Socket is closed") == true) {
                    disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
                }
            }
        } else {
            disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
        }
    }
}
