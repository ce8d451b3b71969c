/*
 * Sends a paint-mode command, built from the entity's x, y and RGBA values, to every connection in
 * socketMap whose socket is connected and not closed. Each command is addressed with the
 * ble_address of that connection's deviceEntity. Connections are skipped when the device's
 * database row is missing or has an empty ble_address. Unusable sockets, failed writes and
 * closed-socket exceptions end the connection through disconnectTCP.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.ixdarex.czh.common.data.database.AppDatabase
import java.io.PrintStream

internal fun DeviceService.sendPaintModeToAll(entity: Send2DevicePaintEntity) {
    for ((key, value) in socketMap) {
        // 获取连接状态
        val isConnected = value.socket.isConnected
        val isInputShutdown = value.socket.isClosed
        // 已连接且未关闭，说明这个socket是有用的
        if (isConnected == true && isInputShutdown == false) {
            // 通过ID从数据库查询这个设备
            val byId = AppDatabase.getInstance(this).deviceDao.getById(value.deviceEntity.ID) ?: continue
            if (byId.ble_address.isNullOrEmpty()) continue
            try {
                // 向socket对应的设备发送指令
                val mWriter = PrintStream(value.socket.getOutputStream())
                val code = CodeConvertUtils.getPaintModeCode(
                    entity.x,
                    entity.y,
                    entity.r,
                    entity.g,
                    entity.b,
                    entity.a,
                    value.deviceEntity.ble_address.toString()
                )
                ToByteArrayUtil.bytesToHexString(code)
                mWriter.write(code)
                mWriter.flush()
                // PrintStream records IO failures instead of throwing them, so checkError is the
                // only place a failed write shows up here.
                if (mWriter.checkError()) {
                    disconnectTCP((value.socket.remoteSocketAddress).toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (e.message?.contains("Socket is closed") == true) {
                    disconnectTCP((value.socket.remoteSocketAddress).toString())
                }
            }
        } else {
            disconnectTCP((value.socket.remoteSocketAddress).toString())
        }
    }
}
