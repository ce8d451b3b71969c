/*
 * Writes one order code, addressed with the device's ble_address, to a single connection. The
 * connection is dropped through disconnectTCP when the socket is unusable, when the write fails,
 * or when a closed-socket exception occurs.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import java.io.PrintStream

internal fun DeviceService.writeSingleDeviceCode(value: ConnectingDeviceEntity, code: Int) {
    val isConnected = value.socket.isConnected
    val isClosed = value.socket.isClosed
    if (isConnected && !isClosed) {
        try {
            val mWriter = PrintStream(value.socket.outputStream)
            mWriter.write(
                CodeConvertUtils.getOrderCode(
                    code,
                    value.deviceEntity.ble_address.toString()
                )
            )
            mWriter.flush()
            // PrintStream swallows IOExceptions, so only checkError reveals that the bytes did not
            // go out.
            if (mWriter.checkError()) {
                disconnectTCP((value.socket.remoteSocketAddress).toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.message?.contains("Socket is closed") == true) {
                disconnectTCP((value.socket.remoteSocketAddress).toString())
            }
        } finally {
            // 发送指令40后断开连接
            if (code == 40) {
                // Because this sits in finally, code 40 disconnects whether the write succeeded,
                // failed or threw.
                disconnectTCP((value.socket.remoteSocketAddress).toString())
            }
        }
    } else {
        disconnectTCP((value.socket.remoteSocketAddress).toString())
    }
}
