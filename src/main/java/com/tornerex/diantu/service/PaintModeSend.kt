/*
 * Broadcasts one paint-mode command, a point with its colour and alpha, to each open device socket
 * in socketMap. A device is sent to only if it has a database row with a non-empty ble_address.
 * Sockets found closed or disconnected are torn down through disconnectTCP instead.
 */
package com.tornerex.diantu.service

import android.text.TextUtils

import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.ixdarex.czh.common.data.database.AppDatabase

import java.io.PrintStream

/**
 * 画笔模式
 */
internal fun ConnectDeviceService.sendPaintMode(send2DevicePaintEntity: Send2DevicePaintEntity) {
    socketMap.forEach { (_, tcpEntity) ->
        if (tcpEntity.socket.isConnected && !tcpEntity.socket.isClosed) {
            // The row only decides whether to skip this device; the address encoded below comes
            // from the in-memory deviceEntity, not from this row.
            val entityDb =
                AppDatabase.getInstance(this@sendPaintMode).deviceDao.getById(tcpEntity.deviceEntity.id)
                    ?: return@forEach
            if (TextUtils.isEmpty(entityDb.ble_address)) {
                //如果ble为空，直接跳过
                return@forEach
            }
            try {
                val printStream = PrintStream(tcpEntity.socket.getOutputStream())
                val byteArray = CodeConvertUtils.getPaintModeCode(
                    send2DevicePaintEntity.x,
                    send2DevicePaintEntity.y,
                    send2DevicePaintEntity.r,
                    send2DevicePaintEntity.g,
                    send2DevicePaintEntity.b,
                    send2DevicePaintEntity.a,
                    tcpEntity.deviceEntity.ble_address.toString()
                )
                bytesToHexString(byteArray)
                printStream.write(byteArray)
                printStream.flush()
                // PrintStream swallows IOExceptions, so checkError is the only way a failed write
                // shows up here.
                if (printStream.checkError()) {
                    disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                e.message
                // Only a closed-socket message drops the connection; any other exception is logged
                // and the device stays in the map.
                if (e.message?.contains("Socket is closed") == true) {
                    disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
                }
            }
        } else {
            disconnectTCP(tcpEntity.socket.remoteSocketAddress.toString())
        }
    }
}
