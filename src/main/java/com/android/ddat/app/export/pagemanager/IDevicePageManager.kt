package com.android.ddat.app.export.pagemanager

import android.content.Context

/**
 * The device screens of the app, looked up through the service registry (implementation
 * com.tornerex.diantu.ui.pagemanager.DevicePageManager).
 */
interface IDevicePageManager {
    fun startDeviceListActivity(context: Context)

    /** Opens the screen of a left/right device group (DeviceGroupEntityViewBinder's row tap); an Activity caller gets its result under [requestCode]. */
    fun startDeviceGroupDetailActivity(context: Context, groupId: Long, requestCode: Int)
}
