/*
 * Runs changePwdWrite on the IO dispatcher and suspends until all matching devices have been
 * written.
 */
package com.tornerex.diantu.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BleDeviceService.changePwd(deviceName: String, code: ByteArray) {
    withContext(Dispatchers.IO) {
        changePwdWrite(deviceName, code)
    }
}
