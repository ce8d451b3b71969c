package com.android.ddat.device.export.db

import com.didi.drouter.annotation.Service
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.diantu.data.bean.database.DeviceEntity

/** The IDeviceDBManager service over the app's database (table DeviceEntity). */
@Service(function = [IDeviceDBManager::class], cache = 2)
class DeviceDBManager : IDeviceDBManager {
    override fun getAll(): List<DeviceEntity> = AppDatabase.getInstance().deviceDao.getAll()
}
