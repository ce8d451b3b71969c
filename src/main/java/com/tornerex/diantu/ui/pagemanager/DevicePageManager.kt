/*
 * Implements IDevicePageManager as a DRouter service: the device list starts plainly, and the
 * group detail screen carries the group id in its GROUP_ID extra.
 */
package com.tornerex.diantu.ui.pagemanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.android.ddat.app.export.pagemanager.IDevicePageManager
import com.android.ddat.device.ui.group.DeviceGroupDetailActivity
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.didi.drouter.annotation.Service

/** Opens the app's device screens for IDevicePageManager (written from its callers). */
@Service(function = [IDevicePageManager::class])
class DevicePageManager : IDevicePageManager {
    override fun startDeviceListActivity(context: Context) {
        context.startActivity(Intent(context, DeviceListActivity::class.java))
    }

    override fun startDeviceGroupDetailActivity(context: Context, groupId: Long, requestCode: Int) {
        val intent = Intent(context, DeviceGroupDetailActivity::class.java)
            .putExtra(DeviceGroupDetailActivity.GROUP_ID, groupId)
        // Only an Activity can deliver a result, so requestCode is used there; from any other
        // Context the screen starts without it and the code is ignored.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }
}
