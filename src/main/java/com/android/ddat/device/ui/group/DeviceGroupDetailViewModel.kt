/*
 * Backs a screen for one device group. It loads the group row, its relations and its member
 * devices from the device database, and keeps the result in one LiveData value. The screen can
 * then edit and save group settings, device state and passwords. Most edits change the entity held
 * in deviceGroupDetail in place and write it back on the IO dispatcher, so getDeviceGroupInfo must
 * have posted a value first or those edits do nothing. Swapping the left and right screens runs in
 * two steps: changeDeviceDir sends a clear order to every device, then onAllDeviceClearSuccess
 * flips the stored sides, makes a GIF if needed, splits it across the devices and sends the
 * pieces.
 */
package com.android.ddat.device.ui.group

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.tornerex.diantu.data.bean.database.DeviceEntity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.app.export.IDownloadManager
import com.android.ddat.device.IDeviceManager
import com.android.ddat.device.callback.GroupDeleteCallback
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.db.IDeviceDBManager
import com.android.ddat.device.export.entity.DeviceGroupEntity
import com.android.ddat.device.export.entity.Send2DeviceEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.android.ddat.device.export.utils.GifUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.gif.GifEncoderUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog
import locator.ImplementationLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DeviceGroupDetailViewModel : BaseViewModel() {

    /**
     * Holds the loaded group. Every other method reads it, and many change its entities directly,
     * which does not notify observers.
     */
    private val _deviceGroupDetail: MutableLiveData<DeviceGroupEntity> = MutableLiveData()
    val deviceGroupDetail: LiveData<DeviceGroupEntity> = _deviceGroupDetail
    /**
     * Emitted only by updateGroupDeviceInfo, after the device's reported settings are copied into
     * the group entity.
     */
    private val _deviceGroupDetailChange: MutableLiveData<DeviceGroupEntity> = MutableLiveData()
    val deviceGroupDetailChange: LiveData<DeviceGroupEntity> = _deviceGroupDetailChange

    /**
     * Receives the same group value again once onAllDeviceClearSuccess has finished, on every
     * branch.
     */
    private val _deviceDirGroupDetail: MutableLiveData<DeviceGroupEntity> = MutableLiveData()
    val deviceDirGroupDetail: LiveData<DeviceGroupEntity> = _deviceDirGroupDetail

    /**
     * Posted by deleteDeviceGroup after the group row and its relations are removed.
     */
    private val _deviceGroupDeleteCallback: MutableLiveData<GroupDeleteCallback> = MutableLiveData()
    val deviceGroupDeleteCallback: LiveData<GroupDeleteCallback> = _deviceGroupDeleteCallback

    /**
     * Holds the playing number; the nullable type lets it start unset.
     */
    private val _currentPlayingNumber = MutableLiveData<Int?>()
    val currentPlayingNumber: LiveData<Int?> = _currentPlayingNumber

    /**
     * Runs the database and connection lookups on the IO dispatcher and posts the assembled group.
     * If the group id matches no row, nothing is posted and the old value stays.
     */
    fun getDeviceGroupInfo(groupId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val devDBManager: IDeviceDBManager = ImplementationLocator(IDeviceDBManager::class.java).get()
                val deviceGroupList = devDBManager.getDeviceGroupByGroupId(groupId)
                val deviceManager: IDeviceManager = ImplementationLocator(IDeviceManager::class.java).get()
                val connectDeviceList = deviceManager.getConnectDeviceList()
                val connectDeviceEntityList = connectDeviceList.map { it.deviceEntity }.filterNotNull()
                deviceGroupList?.let {
                    if (it.isNotEmpty()) {
                        val deviceGroupDBEntity = it.first() ?: return@withContext
                        // Relations are queried by the stored row's id, using 0 when it is null,
                        // but the grouping below picks them by the groupId argument, so the two
                        // must agree for any device to be found.
                        val relationList = devDBManager.queryDeviceGroupRelation(deviceGroupDBEntity.groupId ?: 0L)
                            ?: emptyList()
                        CLog.d("DeviceGroupDetailViewModel", "relationList = $relationList")
                        val groupedRelationList = relationList.groupBy { it.groupId }
                        // The relation list keeps every relation returned, while only the device
                        // ids under groupId are looked up; an empty id list yields an empty device
                        // list.
                        val deviceList = groupedRelationList[groupId]?.map {
                            it.deviceId
                        } ?: emptyList()
                        val queryBleDeviceList = devDBManager.queryBleDeviceByIdList(deviceList)
                            ?: emptyList()
                        CLog.d("DeviceGroupDetailViewModel", "groupDeviceList = $queryBleDeviceList")

                        val groupDeviceList = mutableListOf<DeviceEntity>()
                        queryBleDeviceList.forEach {
                            // A connected device's live entity is used in place of the stored row,
                            // and only n is carried over from the stored row.
                            val connectDevice = connectDeviceEntityList.firstOrNull { device ->
                                device.id == it.id
                            }
                            CLog.d("DeviceGroupDetailViewModel", "connectDevice = $connectDevice")
                            if (connectDevice != null) {
                                connectDevice.n = it.n
                                groupDeviceList.add(connectDevice)
                            } else {
                                // 未连接的设备标记为离线
                                it.tcp = 0
                                it.m = 1
                                groupDeviceList.add(it)
                            }
                        }

                        // For example, two stored members with one of them connected give the
                        // connected entity plus the stored row marked offline, in stored order.
                        val devGroupEntity = DeviceGroupEntity(
                            deviceGroupEntity = deviceGroupDBEntity,
                            deviceList = groupDeviceList,
                            relationList = relationList
                        )
                        _deviceGroupDetail.postValue(devGroupEntity)
                    }
                }
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; an equal number is skipped so
     * observers are not notified twice.
     */
    fun saveCurrentPlayingNumber(number: Int) {
        if (_currentPlayingNumber.value != number) {
            _currentPlayingNumber.value = number
        }
    }

    /**
     * Runs after the group's play lists were cleared: swaps the stored sides, gets the picture
     * locally and sends it to the group.
     */
    fun onAllDeviceClearSuccess(gifCompressPath: String, playlistIndex: Int, context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val relationList = _deviceGroupDetail.value?.relationList ?: emptyList()
                // Only the first LEFT and the first RIGHT relation are taken. The swap changes the
                // same objects held in the current group value, so that value already carries the
                // new sides when it is reposted at the end.
                val oldLeftRelation = relationList.firstOrNull { it.dir == "LEFT" }
                val oldRightRelation = relationList.firstOrNull { it.dir == "RIGHT" }
                val dbManager = ImplementationLocator(IDeviceDBManager::class.java).get()
                oldLeftRelation?.apply {
                    dir = "RIGHT"
                }
                oldRightRelation?.apply {
                    dir = "LEFT"
                }
                // Each swapped relation is written back with insertGroupRelation; a missing side
                // is skipped, so a group with one relation only changes that relation's side.
                oldLeftRelation?.let {
                    dbManager.insertGroupRelation(it)
                }
                oldRightRelation?.let {
                    dbManager.insertGroupRelation(it)
                }
                CLog.d("DeviceGroupDetailViewModel", "_deviceGroupDetail.value ${_deviceGroupDetail.value?.relationList}")
                // The file name is the second "/"-separated segment, e.g. "pics/a.png" gives
                // "a.png", which is then looked up in the app's external Pictures directory.
                val picName = gifCompressPath.split("/")[1]
                CLog.d("DeviceGroupDetailViewModel", "gifCompressPath $gifCompressPath")
                CLog.d("DeviceGroupDetailViewModel", "picName $picName")
                val localPicPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + picName
                // Downloads only when no local copy exists; the result is only logged, so the
                // later steps run on whatever file is there.
                if (!File(localPicPath).exists()) {
                    val downloadManager = ImplementationLocator(IDownloadManager::class.java).get()
                    val downloadSuccess = downloadManager.download(gifCompressPath, localPicPath)
                    CLog.d("DeviceGroupDetailViewModel", "downloadFile $downloadSuccess")
                }

                // A PNG is turned into a GIF made of five copies of the same bitmap, passing 1000
                // and the bitmap's width and height, and saved with png replaced by gif, e.g.
                // a.png becomes a.gif.
                if (localPicPath.endsWith(".png")) {
                    val newGifLocalFile = File(localPicPath.replace("png", "gif"))
                    val validBitmap = BitmapFactory.decodeFile(localPicPath)
                    if (validBitmap == null) {
                        CLog.d("DeviceGroupDetailViewModel", "decodeFile null $localPicPath")
                        _deviceDirGroupDetail.postValue(_deviceGroupDetail.value)
                        return@withContext
                    }

                    val bitmapList: List<Bitmap> = listOf(validBitmap,validBitmap,validBitmap,validBitmap,validBitmap)
                    CLog.d("DeviceGroupDetailViewModel", "bitmapList ${bitmapList.size}")
                    GifEncoderUtils.saveGif(newGifLocalFile.absolutePath, 1000, validBitmap.width, validBitmap.height, bitmapList)
                    // 延时0.2S再发送文件
                    delay(200)
                    sendGifToDevicesPlayList(newGifLocalFile.absolutePath, playlistIndex)
                } else if (localPicPath.endsWith(".gif")) {
                    delay(200)
                    sendGifToDevicesPlayList(localPicPath, playlistIndex)
                } else {
                    _deviceDirGroupDetail.postValue(_deviceGroupDetail.value)
                    return@withContext
                }

                _deviceDirGroupDetail.postValue(_deviceGroupDetail.value)
            }
        }
    }

    /**
     * Builds a single order from the fixed code 999, the device id as a string and the device, and
     * hands it to the command handler on the caller's thread.
     */
    fun sendCommandToClearPlayList(deviceEntity: DeviceEntity) {
        CLog.d("DeviceGroupDetailViewModel", "sendCommandToClearPlayList $deviceEntity")
        val orderEntity = SingleDeviceOrderEntity(999, deviceEntity.id.toString(), deviceEntity)
        val deviceCommandHandler = ImplementationLocator(IDeviceCommandHandler::class.java).get()
        deviceCommandHandler.sendSingleOrder(orderEntity)
    }

    /**
     * Sets tcp to 1 or 0 on the in-memory devices on the main thread first, then saves each device
     * on the IO dispatcher. Observers are not notified of the change.
     */
    fun updateDeviceConnectState(connect: Boolean) {
        viewModelScope.launch {
            _deviceGroupDetail.value?.deviceList?.forEach {
                it.tcp = if (connect) 1 else 0
            }
            withContext(Dispatchers.IO) {
                val devDBManager: IDeviceDBManager = ImplementationLocator(IDeviceDBManager::class.java).get()
                _deviceGroupDetail.value?.deviceList?.forEach {
                    devDBManager.insert(it)
                }
            }
        }
    }

    /**
     * Like changeDeviceGroupPlayTimes and updateLoopMode, it writes the field into the held group
     * entity and saves the whole entity; with no group loaded, both steps do nothing.
     */
    fun updateLightBrightness(progress: Int) {
        _deviceGroupDetail.value?.deviceGroupEntity?.brightness = progress
        updateDeviceGroupInfoToDB()
    }

    fun changeDeviceGroupPlayTimes(playTimes: Int) {
        _deviceGroupDetail.value?.deviceGroupEntity?.playNumber = playTimes
        updateDeviceGroupInfoToDB()
    }

    fun updateLoopMode(nextPlayMode: Int) {
        _deviceGroupDetail.value?.deviceGroupEntity?.playMode = nextPlayMode
        updateDeviceGroupInfoToDB()
    }

    /**
     * The group row is deleted first, then its relations are queried by the entity's id and
     * deleted one by one. The callback carries the groupId argument and is posted only if a group
     * was loaded.
     */
    fun deleteDeviceGroup(groupId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val devDBManager: IDeviceDBManager = ImplementationLocator(IDeviceDBManager::class.java).get()
                _deviceGroupDetail.value?.deviceGroupEntity?.let {
                    devDBManager.deleteDeviceGroup(it)
                    val relationList = devDBManager.queryDeviceGroupRelation(it.groupId ?: 0L) ?: emptyList()
                    relationList.forEach { relation ->
                        devDBManager.deleteGroupRelation(relation)
                    }
                    _deviceGroupDeleteCallback.postValue(GroupDeleteCallback(groupId, true))
                }
            }
        }
    }

    /**
     * Shared by every settings change. It saves whatever the held entity contains when the
     * coroutine runs, so quick successive changes save the latest values.
     */
    private fun updateDeviceGroupInfoToDB() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val devDBManager: IDeviceDBManager = ImplementationLocator(IDeviceDBManager::class.java).get()
                _deviceGroupDetail.value?.deviceGroupEntity?.let {
                    devDBManager.insertOrUpdateDeviceGroup(it)
                }
            }
        }
    }

    /**
     * Only the first device with a matching ble_address gets the new p and is saved; no match
     * changes nothing.
     */
    fun updateDevicePassword(deviceAddress: String, password: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                _deviceGroupDetail.value?.deviceList?.firstOrNull {
                    it.ble_address == deviceAddress
                }?.let {
                    it.p = password
                    ImplementationLocator(IDeviceDBManager::class.java).get().insert(it)
                }
            }
        }
    }

    /**
     * Changes m in memory only: nothing is saved and no observer is notified.
     */
    fun updateDeviceBrightState(deviceId: String, m: Int) {
        _deviceGroupDetail.value?.deviceList?.firstOrNull {
            it.id == deviceId
        }?.let {
            it.m = m
        }
    }

    // 按设备数量拆分GIF，依次发送到左右屏
    private suspend fun sendGifToDevicesPlayList(gifLocalFilePath: String, playListIndex: Int) {
        CLog.d("DeviceGroupDetailViewModel", "sendGifToDevicesPlayList gifLocalFilePath $gifLocalFilePath")
        val groupDeviceList = getDeviceListOrderByDir()
        // The GIF is split into as many pieces as there are sided devices. The first device gets
        // piece 0 with LEFT and every later one gets RIGHT, so with two devices the left device
        // gets the first piece. A missing piece is sent as an empty path.
        val fileList = GifUtils.splitGif(gifLocalFilePath, groupDeviceList.size)
        CLog.d("DeviceGroupDetailViewModel", "sendGifToDevicesPlayList fileList $fileList")
        groupDeviceList.forEachIndexed { index, entity ->
            val gifFilePath = fileList.getOrNull(index)
            val deviceId = entity.id
            CLog.d("DeviceGroupDetailViewModel", "sendGifToDevicesPlayList deviceId $entity")
            val direction = if (index == 0) "LEFT" else "RIGHT"
            sendCommandToDevice(gifFilePath ?: "", deviceId, entity.w, entity.h, playListIndex, direction)
        }
    }

    /**
     * Each device's count comes from the DataStore key send_to_device_times plus the device id,
     * falling back to 5 when unset. The entity is marked with isGroup true and the given dir.
     */
    private fun sendCommandToDevice(gifLocalFilePath: String, deviceId: String, deviceWidth: Int, deviceHeight: Int, playListIndex: Int, dir: String) {
        CLog.d("DeviceGroupDetailViewModel", "sendCommandToDevice gifLocalFilePath $gifLocalFilePath")
        val send2DeviceEntity = Send2DeviceEntity(gifLocalFilePath,
                deviceWidth,
                deviceHeight,
                playListIndex,
                DataStoreUtils.readIntData("send_to_device_times" + deviceId, 5),
                deviceId,
                isGroup = true,
                dir = dir)
        val deviceCommandHandler = ImplementationLocator(IDeviceCommandHandler::class.java).get()
        deviceCommandHandler.sendPlayFileListCommandById(deviceId, send2DeviceEntity)
    }

    /**
     * Returns all member devices, or an empty list before loading.
     */
    val deviceList: List<DeviceEntity>
        get() = deviceGroupDetail.value?.deviceList ?: emptyList()

    /**
     * Returns at most two devices, left then right, and drops a missing side. This order decides
     * which device gets which GIF piece.
     */
    fun getDeviceListOrderByDir(): List<DeviceEntity> {
        return listOfNotNull(
            deviceGroupDetail.value?.getLeftDevice(),
            deviceGroupDetail.value?.getRightDevice()
        )
    }

    /**
     * Only sends the clear orders; the side swap and the resend happen in onAllDeviceClearSuccess.
     */
    fun changeDeviceDir() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // 清空列表
                deviceList.forEach {
                    sendCommandToClearPlayList(it)
                }
            }
        }
    }

    /**
     * Copies b, l and pn from the reported device into playMode, brightness and playNumber; a null
     * device sets all three to null. It emits on deviceGroupDetailChange with setValue, so it must
     * run on the main thread, and then saves the entity.
     */
    fun updateGroupDeviceInfo(deviceEntity: DeviceEntity?) {
        _deviceGroupDetail.value?.let {
            it.deviceGroupEntity.playMode = deviceEntity?.b
            it.deviceGroupEntity.brightness = deviceEntity?.l
            it.deviceGroupEntity.playNumber = deviceEntity?.pn
            _deviceGroupDetailChange.value = it
            _deviceGroupDetail.value?.deviceGroupEntity = it.deviceGroupEntity
            CLog.d("DeviceGroupDetailViewModel", "updateGroupDeviceInfo ${_deviceGroupDetail.value?.deviceGroupEntity}")
            updateDeviceGroupInfoToDB()
        }
    }

    companion object {
        private const val TAG = "DeviceGroupDetailViewModel"
    }
}
