/*
 * Sends one order code to one connected device, with no database check like the broadcast senders
 * make. It disconnects the device when its socket is unusable or the write fails.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils

import java.io.PrintStream

/**
 * 单个设备设置
 */
internal fun ConnectDeviceService.writeSingleDeviceCode(connectingDeviceEntity: ConnectingDeviceEntity, code: Int) {
    if (connectingDeviceEntity.socket.isConnected && !connectingDeviceEntity.socket.isClosed) {
        try {
            val printStream = PrintStream(connectingDeviceEntity.socket.getOutputStream())
            printStream.write(
                CodeConvertUtils.getOrderCode(
                    code,
                    connectingDeviceEntity.deviceEntity.ble_address.toString()
                )
            )
            printStream.flush()
            // PrintStream reports write failures only through checkError, never by throwing.
            if (printStream.checkError()) {
                disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            e.message
            if (e.message?.contains("Socket is closed") == true) {
                disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
            }
        } finally {
            // Code 40 always ends the connection after the attempt, whether it succeeded, failed
            // or threw. So disconnectTCP can run twice for it when checkError already fired.
            if (code == 40) {
                disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
            }
        }
    } else {
        disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
    }
}
