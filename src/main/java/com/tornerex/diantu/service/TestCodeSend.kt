/*
 * Sends the same order code to every connected device in socketMap, encoding each device's own
 * ble_address into its copy. Unlike the other senders here, it is public rather than internal.
 * Devices with no database row or an empty address are skipped, and closed sockets are
 * disconnected.
 */
package com.tornerex.diantu.service

import android.text.TextUtils

import com.tornerex.diantu.utils.CodeConvertUtils
import com.ixdarex.czh.common.data.database.AppDatabase

import java.io.PrintStream

/**
 * 向所有已连接设备发送测试码
 */
fun ConnectDeviceService.sendTestCode(code: Int) {
    socketMap.forEach { (_, tcpEntity) ->
        if (tcpEntity.socket.isConnected && !tcpEntity.socket.isClosed) {
            val entityDb =
                AppDatabase.getInstance(this@sendTestCode).deviceDao.getById(tcpEntity.deviceEntity.id)
                    ?: return@forEach
            if (TextUtils.isEmpty(entityDb.ble_address)) {
                //如果ble为空，直接跳过
                return@forEach
            }
            try {
                val printStream = PrintStream(tcpEntity.socket.getOutputStream())
                // The address comes from the in-memory entity; the database row above only decides
                // whether this device gets the code.
                val byteArray = CodeConvertUtils.getOrderCode(code,tcpEntity.deviceEntity.ble_address.toString())
                bytesToHexString(byteArray)
                printStream.write(
                    byteArray
                )
                printStream.flush()
                if (printStream.checkError()) {
                    disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                e.message
                // Other exceptions leave the socket in place.
                if (e.message?.contains("Socket is closed") == true) {
                    disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
                }
            }
        } else {
            disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
        }
    }
}
