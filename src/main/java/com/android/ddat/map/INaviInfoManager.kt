/*
 * Declares the per-device navigation contract: opening the navigation screen, switching a device
 * between navigation and speed display, forwarding turn and distance updates, and leaving again.
 * The current mode is reported as one of the three constants below.
 */
package com.android.ddat.map

import android.content.Context
import com.amap.api.maps.AMapException
import com.android.ddat.navi.export.DTNaviIconType

interface INaviInfoManager {
    val lastNaviDeviceId: String?

    fun enterNaviMode(deviceId: String, deviceColorInvertType: Int)

    fun enterSpeedMode(deviceId: String, deviceColorInvertType: Int)

    fun exit(deviceId:String)

    fun exitWithJudge(deviceId:String)

    fun getColorInvertType(deviceId:String):Int

    fun getCurrentMode(deviceId:String):Int

    fun isSpeedMode(deviceId:String):Boolean

    @Throws(AMapException::class)
    fun leaveNaviPage(deviceId:String)

    fun onNaviInfoChanged(
        deviceId:String,
        deviceColorInvertType:Int,
        dtNaviIconType: DTNaviIconType?,
        pathRetainDistance: Float?
    )

    fun startNaviActivity(context: Context, deviceId:String, deviceColorInvertType: Int)

    fun updateInSpeedMode(deviceId:String)

    companion object{
        // Returned for devices that have no recorded mode or have exited.
        const val MODE_DEFAULT = -1
        const val MODE_NAVI = 0
        const val MODE_SPEED = 1
    }
}
