/*
 * Implements the device module's database interface by forwarding each call to a Room DAO of the
 * app database: deviceDao for devices, deviceGroupDao for groups and their relations, playListDao
 * for playlists. The @Service annotation registers it with the router's service registry under
 * IDeviceDBManager. The connect-fail update touches no table; it goes to the V2 device manager
 * that ImplementationLocator finds.
 */
package com.android.ddat.device.db

import com.android.ddat.device.IDeviceManager
import com.android.ddat.device.export.db.IDeviceDBManager
import com.didi.drouter.annotation.Service
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceGroupDBEntity
import com.tornerex.diantu.data.bean.database.DeviceRelationDBEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import locator.ImplementationLocator

/** IDeviceDBManager over the app's Room database (deviceDao). */
@Service(function = [IDeviceDBManager::class], cache = 2)
class DeviceDBManager : IDeviceDBManager {
    /**
     * A getter, not a stored value: each access calls AppDatabase.getInstance() again, so nothing
     * is captured at construction.
     */
    private val dao get() = AppDatabase.getInstance().deviceDao

    override val all: List<DeviceEntity>
        get() = dao.getAll()

    override fun insert(device: DeviceEntity) = dao.insert(device)

    override fun getById(deviceId: String): DeviceEntity? = dao.getById(deviceId)

    override fun getByBleAddress(bleAddress: String): DeviceEntity? = dao.getBybleAddress(bleAddress)

    /** No stored column records a link, so the device the V2 module holds for the address is marked not connected. */
    override fun updateBleDeviceConnectFail(bleAddress: String) {
        // When no IDeviceManager implementation is found, the call returns and nothing is marked.
        val manager = ImplementationLocator(IDeviceManager::class.java).get() ?: return
        manager.getDeviceByBleAddress(bleAddress)?.deviceEntity?.setConnect(false)
    }

    private val groupDao get() = AppDatabase.getInstance().deviceGroupDao

    /**
     * One getById per id; ids with no saved device are dropped, the rest keep the input order, a
     * repeated id yields its device twice, and an empty list yields an empty list.
     */
    override fun queryBleDeviceByIdList(deviceIdList: List<String>): List<DeviceEntity>? =
        deviceIdList.mapNotNull { dao.getById(it) }

    override fun getDeviceGroupByGroupId(groupId: Long): List<DeviceGroupDBEntity>? = groupDao.getDeviceGroupByGroupId(groupId)

    override fun queryDeviceGroupRelation(groupId: Long): List<DeviceRelationDBEntity>? = groupDao.queryDeviceGroupRelation(groupId)

    override fun insertOrUpdateDeviceGroup(group: DeviceGroupDBEntity) = groupDao.insertOrUpdateDeviceGroup(group)

    override fun insertGroupRelation(relation: DeviceRelationDBEntity) = groupDao.insertGroupRelation(relation)

    override fun deleteDeviceGroup(group: DeviceGroupDBEntity) = groupDao.deleteDeviceGroup(group)

    override fun deleteGroupRelation(relation: DeviceRelationDBEntity) = groupDao.deleteGroupRelation(relation)

    override fun getAllByDeviceId(deviceId: String): List<PlayListEntity> =
        AppDatabase.getInstance().playListDao.getAllByDeviceId(deviceId)

    override fun insert(playList: PlayListEntity) = AppDatabase.getInstance().playListDao.insert(playList)
}
