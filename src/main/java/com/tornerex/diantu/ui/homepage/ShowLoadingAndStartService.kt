/*
 * Shows a loading dialog for about four seconds and starts DeviceService partway through if it is
 * not already running.
 */
package com.tornerex.diantu.ui.homepage

import android.content.Intent
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.service.DeviceService
import kotlinx.coroutines.delay

suspend fun HomePageActivity.showLoadingAndStartService(): Unit {
    val bleStr = resources.getString(R.string.loading_now)
    showContextLoading(bleStr)
    delay(2000)

    // Calling startService on a running service would trigger onStartCommand again, so the call is
    // skipped in that case.
    if (!AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name)) {
        startService(Intent(applicationContext, DeviceService::class.java))
    }
    delay(2000)
    cancelLoadingDialog()
}
