/*
 * Suspending helper that switches to the main dispatcher, then calls the one-argument sendToDevice
 * on the given activity.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.data.bean.Send2DeviceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailActivity.sendToDevice(entity: Send2DeviceEntity, activity: ScrawlDetailActivity) {
    withContext(Dispatchers.Main){
      activity.sendToDevice(entity)
    }
}
