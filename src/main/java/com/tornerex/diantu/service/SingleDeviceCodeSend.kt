package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the blocking socket write of writeSingleDeviceCode onto Dispatchers.IO, so callers can
 * await it from any coroutine.
 */
internal suspend fun ConnectDeviceService.sendSingleDeviceCode(connectingDeviceEntity: ConnectingDeviceEntity, code: Int) = withContext(Dispatchers.IO) {
    writeSingleDeviceCode(connectingDeviceEntity, code)
}
