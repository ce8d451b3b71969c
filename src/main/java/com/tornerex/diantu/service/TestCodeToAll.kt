/*
 * Broadcasts one order code to every connection in socketMap. Sockets that are not connected or
 * are already closed are disconnected. Devices whose database row is missing or has an empty
 * ble_address are skipped. A write error, or an exception mentioning a closed socket, ends that
 * connection.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.ixdarex.czh.common.data.database.AppDatabase
import java.io.PrintStream

internal fun DeviceService.sendTestCodeToAll(code: Int) {
    for ((key, value) in socketMap) {
        // 获取连接状态
        val isConnected = value.socket.isConnected
        val isInputShutdown = value.socket.isClosed
        // 已连接且未关闭，说明这个socket是有用的
        if (isConnected == true && isInputShutdown == false) {
            // 通过ID从数据库查询这个设备
            val byId = AppDatabase.getInstance(this)
                .deviceDao.getById(value.deviceEntity.ID) ?: continue
            // The emptiness check reads the database row, while the address encoded below comes
            // from the connection's own deviceEntity.
            if (byId.ble_address.isNullOrEmpty()) continue
            try {
                // 向socket对应的设备发送指令
                val mWriter = PrintStream(value.socket.getOutputStream())
                val bytes = CodeConvertUtils.getOrderCode(
                    code,
                    value.deviceEntity.ble_address.toString()
                )
                ToByteArrayUtil.bytesToHexString(bytes)
                mWriter.write(bytes)
                mWriter.flush()
                if (mWriter.checkError()) {
                    disconnectTCP((value.socket.remoteSocketAddress).toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only exceptions with this text disconnect; any other failure leaves the entry in
                // socketMap for the next send.
                if (e.message?.contains("Socket is closed") == true) {
                    disconnectTCP((value.socket.remoteSocketAddress).toString())
                }
            }
        } else {
            disconnectTCP((value.socket.remoteSocketAddress).toString())
        }
    }
}
