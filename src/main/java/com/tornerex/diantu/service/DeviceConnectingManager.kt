package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.database.DeviceEntity
import java.util.concurrent.ConcurrentHashMap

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
