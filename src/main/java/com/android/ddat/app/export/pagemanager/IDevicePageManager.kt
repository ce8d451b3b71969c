package com.android.ddat.app.export.pagemanager

import android.content.Context

/**
 * Missing from the first commit; written from its callers (ScrawlDetailV2Activity, the me tabs):
 * the device screens of the app, looked up through the service registry (implementation
 * com.tornerex.diantu.ui.pagemanager.DevicePageManager).
 */
interface IDevicePageManager {
    fun startDeviceListActivity(context: Context)
}
