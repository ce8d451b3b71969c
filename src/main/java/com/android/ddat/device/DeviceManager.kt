/*
 * Keeps an in-memory set of bridged devices and finds them by device id or BLE address, ordering
 * list results by deviceId. Update methods locate a device and change its DeviceEntity in place;
 * only updateDeviceM also writes the entity to the database through IDeviceDBManager. Address
 * lookups compare the bleDevice address, except updateDeviceExtraInfo, which compares the bridge's
 * own bleAddress property.
 */
package com.android.ddat.device

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.android.ddat.device.entity.DeviceBridgeEntity
import com.android.ddat.device.export.db.IDeviceDBManager
import com.android.ddat.device.export.entity.DeviceAuthResponseEntity
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IDeviceManager::class])
class DeviceManager : IDeviceManager {

    /**
     * Duplicates are decided by DeviceBridgeEntity's equals, so adding an entry equal to an
     * existing one leaves the set unchanged.
     */
    private val deviceSet: MutableSet<DeviceBridgeEntity> =
        mutableSetOf()

    /**
     * 作用：准备将新设备添加到设备列表中
     */
    override fun addDevice(device: DeviceBridgeEntity) {
        deviceSet.add(device)
    }

    /**
     * Returns a new sorted list, so callers cannot change the set through it.
     */
    override fun getConnectDeviceList(): List<DeviceBridgeEntity> {
        deviceSet.run {
            // 1. 将集合转换为列表（便于灵活排序）
            val tempList = deviceSet.toList()
            // 2. 对列表进行排序
            return tempList.sortedBy { it.deviceId }
        }
    }

    override fun getConnectedDevice(): DeviceEntity? {
        deviceSet.run {
            // 1. 将集合转换为列表（便于灵活排序）
            val tempList = deviceSet.toList()
            // 2. 对列表进行排序，返回第一个已连接的设备
            tempList.sortedBy { it.deviceId }.forEach {
                // Entries without a DeviceEntity are skipped, and the first connected one in
                // deviceId order wins; for example, if devices A and B are both connected, A's
                // entity is returned.
                it.deviceEntity?.let { device ->
                    if (device.isConnect()) return device
                }
            }
            return null
        }
    }

    override fun getDevice(deviceId: String): DeviceBridgeEntity? {
        return deviceSet.find {
            // Matches on the entity's getID() rather than the bridge's deviceId, and returns null
            // when nothing matches.
            it.deviceEntity?.getID() == deviceId
        }
    }

    override fun getDeviceByBleAddress(bleAddress: String): DeviceBridgeEntity? {
        return deviceSet.find {
            it.bleDevice?.device?.address == bleAddress
        }
    }

    override fun removeDevice(deviceId: String) {
        deviceSet.removeIf { it.deviceEntity?.getID() == deviceId }
    }

    override fun removeDeviceByBleAddress(bleAddress: String) {
        deviceSet.removeIf { it.bleDevice?.device?.address == bleAddress }
    }

    override fun updateDevice(bleAddress: String, dbDeviceEntity: DeviceEntity) {
        getDeviceByBleAddress(bleAddress)?.deviceEntity = dbDeviceEntity
    }

    override fun updateDeviceExtraInfo(bleAddress: String, md: Int?, iv: Int?) {
        val device = deviceSet.find {
            it.bleAddress == bleAddress
        }

        device?.deviceEntity?.setMD(md)
        device?.deviceEntity?.setIV(iv)
    }

    override fun updateDeviceM(bleAddress: String, m: Int) {
        // 按蓝牙地址查找设备
        val device = deviceSet.firstOrNull {
            it.bleDevice?.device?.address == bleAddress
        }
        // 更新设备信息并写入数据库
        device?.deviceEntity?.let { deviceEntity ->
            deviceEntity.setM(m)
            val iDeviceDBManager = c_2.d(IDeviceDBManager::class.java).z() as IDeviceDBManager
            iDeviceDBManager.insert(deviceEntity)
        }
    }

    /**
     * Entries whose deviceId is missing from the map, or whose status is null, keep their current
     * state.
     */
    override fun updateDeviceServerAuthState(deviceListMap: Map<String?, DeviceAuthResponseEntity>) {
        // 遍历设备集合，同步服务端认证状态
        deviceSet.forEach { mapEntity ->
            deviceListMap[mapEntity.deviceId]?.authenticationStatus?.let { authState ->
                mapEntity.deviceEntity?.setServerAuthState(authState)
            }
        }
    }

    override fun updateDeviceServerAuthState(bleAddress: String, authState: Int) {
        val deviceEntity = getDeviceByBleAddress(bleAddress)?.deviceEntity
        // The integer state is stored in its string form, so 1 becomes "1".
        deviceEntity?.setAuthenticationStatus(authState.toString())
    }

}
