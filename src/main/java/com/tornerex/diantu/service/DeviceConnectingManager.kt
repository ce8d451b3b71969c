package com.tornerex.diantu.service

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseAppConstant
import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * The devices connected now (over TCP or BLE), keyed by device ID. Filled by the device services when a
 * device gives its info, emptied when its link goes; the screens read it to show the live state.
 */
object DeviceConnectingManager {
    @JvmField
    val tcpConnectingDeviceList: ConcurrentHashMap<String, DeviceEntity> = ConcurrentHashMap()

    fun getTcpConnectingDeviceList(): ConcurrentHashMap<String, DeviceEntity> = tcpConnectingDeviceList

    operator fun iterator(): MutableIterator<MutableMap.MutableEntry<String, DeviceEntity>> =
        tcpConnectingDeviceList.entries.iterator()
}

/**
 * The device services' TCP server: listens on port 8086 and gives each device that connects a [reader]
 * thread. Bound here, so that the service's onDestroy always has the socket to close; null when the
 * port can't be bound.
 */
internal fun listenForDevices(name: String, reader: (Ref.ObjectRef<Socket>) -> Runnable): ServerSocket? {
    val server = try {
        ServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(BaseAppConstant.DEVICE_SEVER_PORT))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    Thread({
        try {
            while (!server.isClosed) {
                val socket = server.accept()
                LiveEventBus.get<String>("socket_success").post(socket.remoteSocketAddress.toString())
                val ref = Ref.ObjectRef<Socket>()
                ref.element = socket
                Thread(reader(ref), "$name-socket").start()
            }
        } catch (e: Exception) {
            if (!server.isClosed) e.printStackTrace()
        }
    }, "$name-server").start()
    return server
}

/** Closes the TCP link of [remote] in a service's [links] and forgets its device once none of its links is left. */
internal fun closeTcpLink(links: MutableMap<String, ConnectingDeviceEntity>, remote: String) {
    val connecting = links.remove(remote) ?: return
    runCatching { connecting.socket.close() }
    val id = connecting.deviceEntity.ID
    if (links.values.none { it.deviceEntity.ID == id }) {
        DeviceConnectingManager.tcpConnectingDeviceList.remove(id)
        LiveEventBus.get<String>("tcp_disconnect_success").post(id)
    }
}
