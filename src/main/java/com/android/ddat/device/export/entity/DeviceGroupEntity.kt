/*
 * Bundles a group's database row, its devices and their LEFT/RIGHT relations with UI flags,
 * answering side lookups and all-device state checks.
 */
package com.android.ddat.device.export.entity

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceGroupDBEntity
import com.tornerex.diantu.data.bean.database.DeviceRelationDBEntity

data class DeviceGroupEntity(
    var isEdit: Boolean = false,
    var isCheck: Boolean = false,
    var isEnable: Boolean = false,
    var deviceGroupEntity: DeviceGroupDBEntity,
    val deviceList: List<DeviceEntity>,
    val relationList: List<DeviceRelationDBEntity>
) : IDeviceListEntity {
    /**
     * Uses the first LEFT relation's device id, and returns null when no listed device has that
     * id.
     */
    fun getLeftDevice(): DeviceEntity? {
        return deviceList.firstOrNull { it.getID() == relationList.firstOrNull { item -> item.getDir() == "LEFT" }?.getDeviceId() }
    }

    fun getRightDevice(): DeviceEntity? {
        return deviceList.firstOrNull { it.getID() == relationList.firstOrNull { item -> item.getDir() == "RIGHT" }?.getDeviceId() }
    }

    /**
     * An empty device list yields true, as it also does in isAllLightOn.
     */
    fun isAllConnect(): Boolean {
        return deviceList.all { it.isConnect() }
    }

    fun isAllLightOn(): Boolean {
        return deviceList.all { it.isLightOn() }
    }
}
