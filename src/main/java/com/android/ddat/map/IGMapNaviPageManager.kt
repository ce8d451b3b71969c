package com.android.ddat.map

import android.content.Context

/**
 * Opens the Google-map navigation page for a device (NaviInfoManager, when the app's map type is
 * not AMap); no implementation is in the repository.
 */
interface IGMapNaviPageManager {
    fun startGMapNaviActivity(context: Context, deviceId: String, deviceColorInvertType: Int)
}
