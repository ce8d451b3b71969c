/*
 * Answers queries about connected devices by fetching the connect-device list from the
 * IDeviceManager returned by c_2.d(...).z() on every call, then filtering, sorting or searching
 * it. No state is kept between calls, so each answer reflects the list at that moment. The
 * no-argument hasConnectAdDevice and both hasConnectAdDevice overloads route through
 * getConnectAdDevice, and getConnectBleDevice first checks hasBleDeviceConnected.
 */
package com.android.ddat.device

import com.tornerex.diantu.data.bean.database.DeviceEntity

import com.android.ddat.device.export.IV2DeviceManager
import com.tornerex.common.utils.DataStoreUtils
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

@Service(function = [IV2DeviceManager::class], cache = 2)
class DeviceServiceManager : IV2DeviceManager {
    override fun startDeviceService() {
    }

    override fun stopDeviceService() {

    }

    /**
     * Reports true when any entry's deviceEntity.t equals 0. Entries with a null deviceEntity
     * never match because null == 0 is false, so an empty list, or one holding only null entities,
     * gives false.
     */
    override fun hasBleDeviceConnected(): Boolean {
        val deviceManager =
            c_2.d(IDeviceManager::class.java).z() as IDeviceManager
        val connectDeviceList = deviceManager.getConnectDeviceList()
        val list = connectDeviceList.filter {
            it.deviceEntity?.t == 0
        }
        return list.isNotEmpty()
    }

    /**
     * The early check and the lookup below each fetch the list separately, so if the list empties
     * between the two calls, firstOrNull still yields null. The full list is sorted with
     * ConnectBleDeviceComparator and then filtered; filtering keeps that order, so the result is
     * the first t == 0 entry in comparator order.
     */
    override fun getConnectBleDevice(): DeviceEntity? {
        if (!hasBleDeviceConnected()) {
            return null
        }
        val deviceManager =
            c_2.d(IDeviceManager::class.java).z() as IDeviceManager
        val connectDeviceList = deviceManager.getConnectDeviceList()
        val sortedList = connectDeviceList.sortedWith(ConnectBleDeviceComparator())
        val list = sortedList.filter {
            it.deviceEntity?.t == 0
        }
        return list.firstOrNull()?.deviceEntity
    }

    override fun hasConnectDevice(): Boolean {
        val deviceManager =
            c_2.d(IDeviceManager::class.java).z() as IDeviceManager
        val deviceBridgeEntityList = deviceManager.getConnectDeviceList()
        return deviceBridgeEntityList.isNotEmpty()
    }

    /**
     * Uses fixed minimums of 96 and 24: an entry with w 128 and h 32 qualifies, while one with w
     * 64 does not.
     */
    override fun hasConnectAdDevice(): Boolean {
        return getConnectAdDevice(96, 24) != null
    }

    override fun getConnectAdDevice(minWidth: Int, minHeight: Int): DeviceEntity? {
        val deviceManager =
            c_2.d(IDeviceManager::class.java).z() as IDeviceManager
        val deviceBridgeEntityList = deviceManager.getConnectDeviceList()
        val bleDevices = deviceBridgeEntityList.filter {
            it.deviceEntity?.t == 0
        }
        val adDevices = bleDevices.filter {
            it.deviceEntity?.isAdDevice() == true
        }
        // Null deviceEntity entries were already dropped by the two filters above, so the ?: 0
        // fallback never decides the outcome. Both bounds are inclusive, so a w exactly equal to
        // minWidth passes.
        val largeEnoughDevices = adDevices.filter {
            (it.deviceEntity?.w ?: 0) >= minWidth && (it.deviceEntity?.h ?: 0) >= minHeight
        }
        val bySize = largeEnoughDevices.sortedWith(ConnectAdDeviceDescendingComparator())
        // sortedWith is stable, so after this second sort ConnectAdDeviceAuthorisedFirstComparator
        // sets the main order, and the first comparator only breaks ties between entries that the
        // second ranks equal.
        val byAuthThenSize = bySize.sortedWith(ConnectAdDeviceAuthorisedFirstComparator())
        val deviceBridgeEntity = byAuthThenSize.firstOrNull()
        return deviceBridgeEntity?.deviceEntity
    }

    override fun hasConnectAdDevice(minWidth: Int, minHeight: Int): Boolean {
        return getConnectAdDevice(minWidth, minHeight) != null
    }

    override fun getDeviceById(deviceId: String): DeviceEntity? {
        val deviceManager =
            c_2.d(IDeviceManager::class.java).z() as IDeviceManager
        // Returns the first entry whose deviceId matches, in list order, so later entries with a
        // duplicate id are never reached. A matched entry with a null deviceEntity returns null,
        // the same as no match.
        for (deviceBridgeEntity in deviceManager.getConnectDeviceList()) {
            if (deviceBridgeEntity.deviceId == deviceId) {
                return deviceBridgeEntity.deviceEntity
            }
        }
        return null
    }

    override fun getDeviceByAddress(address: String): DeviceEntity? {
        // A blank or whitespace-only address returns null without fetching the list, so an entry
        // whose bleAddress is blank is never matched.
        if (address.isBlank()) {
            return null
        }
        val deviceManager =
            c_2.d(IDeviceManager::class.java).z() as IDeviceManager
        for (deviceBridgeEntity in deviceManager.getConnectDeviceList()) {
            if (deviceBridgeEntity.bleAddress == address) {
                return deviceBridgeEntity.deviceEntity
            }
        }
        return null
    }

    /**
     * Any null along the chain, whether no device for this number or no deviceEntity, yields
     * false.
     */
    override fun isDeviceConnect(deviceNumber: String): Boolean {
        return (c_2.d(IDeviceManager::class.java)
            .z() as IDeviceManager).getDevice(
            deviceNumber,
        )?.deviceEntity?.isConnect ?: false
    }

    override fun isDeviceConnectByBleAddress(bleAddress: String): Boolean {
        return (c_2.d(IDeviceManager::class.java)
            .z() as IDeviceManager).getDeviceByBleAddress(bleAddress)?.deviceEntity?.isConnect
            ?: false
    }

    override val isIdle: Boolean = true
    override fun deviceHasCachePassword(bleAddress: String): Boolean {
        // Reads the cached AP password stored for this BLE address
        val password = DataStoreUtils.readPref(
            "connect_ap_device_pwd",
            bleAddress, ""
        )
        // True only when the returned value has at least one non-whitespace character; a
        // whitespace-only value counts as no cached password.
        return password.isNotBlank()
    }
}
