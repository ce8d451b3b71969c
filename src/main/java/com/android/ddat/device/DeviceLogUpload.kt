package com.android.ddat.device

import com.tornerex.diantu.data.bean.request.DeviceConnectLog
import com.tornerex.diantu.ui.device.detail.DeviceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Tells the server that a device's link ended (the device connect log, as DeviceService sends it). */
object DeviceLogUpload {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun uploadDeviceStop(deviceId: String) {
        scope.launch {
            runCatching { DeviceRepository().deviceConnectLog(DeviceConnectLog("stop", deviceId)) }
        }
    }
}
