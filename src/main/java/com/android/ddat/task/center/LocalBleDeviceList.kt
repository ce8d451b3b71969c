/*
 * Builds the list of stored devices usable for ad tasks: those with a BLE address whose isAdDevice
 * check passes.
 */
package com.android.ddat.task.center

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.android.ddat.device.export.db.IDeviceDBManager
import com.bumptech.glide.c_2

fun localBleDeviceList(): MutableList<DeviceEntity> {
    val bleAllDeviceList = (c_2.d(IDeviceDBManager::class.java)
        .z() as IDeviceDBManager).all
    // Null-address devices are dropped before isAdDevice runs; the result is a new mutable list,
    // empty if none match.
    return bleAllDeviceList.filter { device: DeviceEntity ->
        device.ble_address != null
    }
        .filter { deviceEntity: DeviceEntity ->
            deviceEntity.isAdDevice();
        }.toMutableList();
}
