/*
 * Fetches the server's authorisation records for devices, merges them into the locally known BLE
 * devices, and publishes the user income data with a count of qualifying devices. The request runs
 * on the IO dispatcher, and every LiveData write happens back on the main dispatcher. Server
 * records are keyed by device number and matched against each local device's ID. The loading
 * dialog flag is raised before the call and always cleared in finally, whether the call succeeds,
 * fails or throws.
 */
package com.android.ddat.task.center

import android.text.TextUtils
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.android.ddat.device.export.entity.DeviceAuthResponseEntity
import com.android.ddat.task.entity.request.DeviceAuthRequestEntity
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun AdTaskCenterViewModel.adTaskCenterViewModelGetDeviceList(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: AdTaskCenterViewModel,
    request: DeviceAuthRequestEntity,
    localBleDeviceList: List<DeviceEntity>,
    userIncomeResponse: UserIncomeResponse?
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            val response = viewModel.mRepository.deviceList(request)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // data is Gson's untyped JSON; written back and read as the records
                            val data = JsonUtils.fromJsonList<DeviceAuthResponseEntity>(
                                Gson().toJson(it.data), DeviceAuthResponseEntity::class.java
                            ) ?: emptyList()
                            // Keys the server records by deviceNumber; if two records share a
                            // number, the last one wins, and the lookups below match each local
                            // device ID against these keys.
                            val serverAuthMap = data.associateBy { entity -> entity.deviceNumber }
                            val hitDevices =
                                localBleDeviceList.filter { serverAuthMap.containsKey(it.ID) }
                            hitDevices.forEach { device ->
                                device.serverAuthState =
                                    serverAuthMap[device.ID]?.authenticationStatus
                                        ?: "no_auth"
                            }
                            // 按服务端返回结果更新本地设备的授权状态
                            val uncertifiedDevice = localBleDeviceList.map {
                                // Changes each local entity in place, so the caller's list objects
                                // carry the new state; a device with no server record gets
                                // no_auth.
                                it.serverAuthState =
                                    serverAuthMap[it.ID]?.authenticationStatus
                                        ?: "no_auth"
                                it
                            }
                            // 只保留服务端已登记且类型为 common 或 lease 的设备
                            val result = uncertifiedDevice.filter {
                                // For example, a device whose server ledType is lease is kept,
                                // while one with any other type or with no server record is
                                // dropped.
                                serverAuthMap.containsKey(it.ID) && (serverAuthMap[it.ID]?.ledType == "common" ||
                                        serverAuthMap[it.ID]?.ledType == "lease")
                            }
                            // 统计通过审核的设备数量
                            if (userIncomeResponse != null) {
                                // deviceCount counts only the kept devices whose passAuth() holds,
                                // and it becomes zero when none qualify.
                                userIncomeResponse.deviceCount = result.filter { device ->
                                    device.passAuth()
                                }.size
                            }
                            // This value is published even when userIncomeResponse is null, so
                            // observers must accept null.
                            viewModel._userIncomeData.setValue(userIncomeResponse)
                        } else {
                            viewModel.errorMessage.value = it.message.toString()
                        }
                    }
                } else {
                    response.errorBody()?.let {
                        val errorText = model.stream2String(it)
                        if (errorText.contains("401")) {
                            // The login screen opens only when the stored user_info is non-empty,
                            // but the login prompt message is always set.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                model.startLogin()
                            }
                            viewModel.errorMessage.value = "请先登录"
                        } else {
                            viewModel.errorMessage.value = errorText
                        }
                    }
                }
            }
        }
    } catch (e: Throwable) {
        // 网络不可用时不提示错误
        if (!e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
