/*
 * Moves the blocking socket write of writeSingleDeviceCode onto Dispatchers.IO, so coroutine
 * callers do not block their own thread.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceService.sendSingleDeviceCode(
    value: ConnectingDeviceEntity,
    code: Int
) = withContext(Dispatchers.IO) {
    writeSingleDeviceCode(value, code)
}
