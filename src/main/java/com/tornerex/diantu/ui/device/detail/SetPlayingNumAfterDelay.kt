/*
 * Waits one second, then reads the index lambda and sets that playing number.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.delay

internal suspend fun setPlayingNumAfterDelay(activity: DeviceDetailActivity, index: () -> Int) {
    delay(1000)
    activity.setPlayingNum(index())
}
