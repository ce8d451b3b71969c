/*
 * Loads locally stored Bluetooth devices that pass isAdDevice, asks the server for their
 * authentication state through DeviceRepository, and stores the returned states on those devices
 * in the database. It also hands the states to IDeviceManager. It then publishes, as
 * DeviceManageEntity items, only the devices whose returned ledType permits tasks. showDialog is
 * raised when a load starts and cleared on each exit path: empty local list, success or error.
 * getRules fetches rule text into rules on its own.
 */
package com.tornerex.diantu.ui.device.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.device.IDeviceManager
import com.android.ddat.device.export.entity.DeviceAuthResponseEntity
import com.android.ddat.task.entity.response.DuringRulesResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.ui.device.detail.DeviceRepository
import com.tornerex.diantu.ui.device.entity.DeviceManageEntity
import com.tornerex.diantu.ui.device.request.DeviceAuthRequestEntity
import com.ixdarex.czh.common.data.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locator.ImplementationLocator

/**
 * 设备认证ViewModel
 * @Description: 设备认证ViewModel
 */
class DeviceAuthListViewModel : BaseViewModel() {

    // 设备仓库实例
    private val mRepository by lazy {
        DeviceRepository()
    }

    // 设备列表
    private val _deviceList = MutableLiveData<List<DeviceManageEntity>>()
    // 设备列表
    val deviceListLiveData:LiveData<List<DeviceManageEntity>> = _deviceList

    // 任务规则文本
    private val _rules = MutableLiveData<String>()
    // 任务规则文本
    val rules: LiveData<String> = _rules

    /**
     * 获取设备列表
     */
    fun getDeviceList() {
        // The DAO read runs on Dispatchers.IO, while LiveData values are set with .value, so they
        // are set back on the launching context.
        viewModelScope.launch {
            showDialog.value = true
            val dao = AppDatabase.getInstance().deviceDao

            val localBleDeviceList = withContext(Dispatchers.IO) {
                dao.getAll().filter { it.ble_address != null }.filter { it.isAdDevice() }
            }

            // With no qualifying local devices, no request is sent and observers get an empty
            // list.
            if (localBleDeviceList.isEmpty()) {
                showDialog.value = false
                _deviceList.value = emptyList()
                return@launch
            }

            // IDs are joined right to left into one comma string, so ["a","b","c"] becomes "a,b,c"
            // with no trailing comma.
            val deviceRequestEntity = DeviceAuthRequestEntity(
                deviceIdList = localBleDeviceList
                    .map { it.ID }
                    .reduceRightOrNull { item, acc -> "$item,$acc" } ?: ""
            )

            // 复用请求和解析逻辑
            launchWithComposeWithBaseResponseList<DeviceAuthResponseEntity>(
                success = { result ->
                    val resultList = result ?: emptyList()
                    val resultMap = resultList.associateBy { it.deviceNumber }
                    ImplementationLocator(IDeviceManager::class.java).getImplementation<IDeviceManager>()
                        .updateDeviceServerAuthState(resultMap)
                    // 根据 DeviceAuthResponseEntity 更新 DeviceEntity
                    localBleDeviceList.filter {
                        // Only devices the server answered for are written back. associateBy keeps
                        // the last entry when deviceNumber repeats.
                        resultMap.containsKey(it.ID)
                    }.apply {
                        this.forEach { deviceEntity ->
                            // 使用 ID 获取返回的 DeviceAuthResponseEntity
                            val equipResult = resultMap[deviceEntity.ID]
                            // "no_auth" applies here only when the matched entry has a null
                            // authenticationStatus.
                            val serverAuthState = equipResult?.authenticationStatus ?: "no_auth"
                            deviceEntity.serverAuthState = serverAuthState
                            dao.insert(deviceEntity)
                        }
                    }
                    // 合并全部设备，服务有则添加，服务无则默认
                    val dbDevice = localBleDeviceList.toMutableList().apply {
                        this.forEach { deviceEntity ->
                            // 使用 ID 获取返回的 DeviceAuthResponseEntity
                            val equipResult = resultMap[deviceEntity.ID]
                            val serverAuthState = equipResult?.authenticationStatus ?: "no_auth"
                            deviceEntity.serverAuthState = serverAuthState
                        }
                    }

                    // 过滤可执行任务的设备
                    val filteredDevice = dbDevice.filter { deviceEntity ->
                        // 使用 ID 获取返回的 DeviceAuthResponseEntity
                        val equipResult = resultMap[deviceEntity.ID]
                        // A device missing from the response, or with any ledType other than
                        // "common" or "lease", is dropped from the published list.
                        val type = equipResult?.ledType
                        // 检查设备是否在结果列表中且类型为"common"或"lease"
                        resultMap.containsKey(deviceEntity.ID) && (type == "common" || type == "lease")
                    }
                    val list: List<DeviceManageEntity> = filteredDevice.map { deviceEntity ->
                        // 使用 ID 获取返回的 DeviceAuthResponseEntity
                        val equipResult = resultMap[deviceEntity.ID]
                        // usedTimes comes from the server's useDuration and stays null when that
                        // field is absent.
                        DeviceManageEntity(
                            deviceEntity,
                            usedTimes = equipResult?.useDuration,
                        )
                    }
                    _deviceList.value = list
                    showDialog.value = false
                },
                error = { message ->
                    showDialog.value = false
                    errorMessage.value = message
                },
                block = {
                    mRepository.getAuthList(deviceRequestEntity)
                },
                isShowDialog = false
            )
        }
    }

    /**
     * 获取任务规则
     */
    fun getRules() {
        // Errors are ignored and nothing is toasted, so rules keeps its previous value on failure.
        // A null title publishes an empty string.
        launchWithComposeWithBaseResponse<DuringRulesResponse>(
            success = { response ->
                _rules.value = response.title ?: ""
            },
            error = {},
            block = {
                mRepository.getDuringRules()
            },
            isShowDialog = false
        )
    }
}
