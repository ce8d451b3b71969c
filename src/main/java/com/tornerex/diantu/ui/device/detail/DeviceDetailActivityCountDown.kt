/*
 * Handles count-down events: finish runs handleCountDownFinish on the main thread, and each tick
 * decrements num.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeviceDetailActivity.onCountDownFinish(type: Int) {
    withContext(Dispatchers.Main) {
        handleCountDownFinish(type)
    }
}

fun DeviceDetailActivity.onCountDownTick() {
    // Zero wraps to 45.
    if (num == 0) {
        num = 45
    } else {
        num--
    }
}
