/*
 * Sends a connection-log entry of the given type and id through mRepository.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.request.DeviceConnectLog

//上传日志
suspend fun DeviceService.uploadDeviceLogRequest(type: String, id: String) {
    mRepository.deviceConnectLog(DeviceConnectLog(type, id))
}
