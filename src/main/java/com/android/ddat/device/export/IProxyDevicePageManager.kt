/*
 * The device page-manager service of the main app (its implementation,
 * com.tornerex.diantu.ui.device.ProxyDevicePageManager, which the service registry names for it):
 * opens the device info screen and the music visualizer for a device.
 */
package com.android.ddat.device.export

import android.content.Context
import com.tornerex.diantu.data.bean.database.DeviceEntity

interface IProxyDevicePageManager {

    fun startDeviceInfoActivity(context: Context, deviceEntity: DeviceEntity, needToUpgrade: Boolean)

    fun startVisualizerActivity(context: Context, deviceEntity: DeviceEntity)
}
