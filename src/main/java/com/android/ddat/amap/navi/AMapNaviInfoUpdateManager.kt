/*
 * Relays the AMap navigation engine's turn-by-turn updates to the navi info manager. Each non-null
 * update is reduced to an icon type and the remaining distance of the current step, then sent
 * together with the last navigated device id and that device's color invert type. addListener and
 * removeListener attach and detach the same callback object on the AMapNavi instance, and both use
 * the application context.
 */
package com.android.ddat.amap.navi

import android.content.Context

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.enums.IconType
import com.amap.api.navi.model.NaviInfo
import com.android.ddat.amap.navi.listener.AbsAMapNaviListener
import com.android.ddat.map.INaviInfoManager
import com.android.ddat.navi.INaviInfoUpdateManager
import com.android.ddat.navi.export.DTNaviIconType
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

@Service(function = [INaviInfoUpdateManager::class], cache = 2)
class AMapNaviInfoUpdateManager: INaviInfoUpdateManager {

    companion object {
        private const val TAG = "AMapNaviInfoUpdateManager"
    }

    /**
     * One listener instance is kept for the manager's lifetime, so removeListener detaches exactly
     * the object that addListener attached.
     */
    private val naviCallback = object : AbsAMapNaviListener() {
        override fun onGetNavigationText(type: Int, text: String?) {
            super.onGetNavigationText(type, text)
            CLog.d(TAG, "onGetNavigationText p0 $type p1 $text")
        }

        override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {
            super.onNaviInfoUpdate(naviInfo)
            CLog.d(TAG, "onNaviInfoUpdate p0 $naviInfo ")
            // A null update is dropped before any conversion or manager lookup.
            if (naviInfo == null) return
            val iconType: DTNaviIconType = transformAMapNaviToDianTuType(naviInfo.iconType)
            val naviInfoDistance = naviInfo.curStepRetainDistance.toFloat()
            val naviManager = c_2.d(INaviInfoManager::class.java).z() as INaviInfoManager
            // If no device id has been recorded yet, the update is discarded.
            val lastNaviDeviceId = naviManager.lastNaviDeviceId ?: return
            naviManager.onNaviInfoChanged(
                    lastNaviDeviceId,
                    naviManager.getColorInvertType(lastNaviDeviceId),
                    iconType,
                    naviInfoDistance
            )
        }

    }

    /**
     * AMap's turn icon type (com.amap.api.navi.enums.IconType) to the LED's direction code. The LED
     * knows AMap's basic turn numbering, NONE (0) to ARRIVED_TUNNEL (16): D0 carries it as it is
     * (NaviInfoManager sends 0 to enter the mode, and its examples use 3 and 5 for right and right
     * front). The later types are shown with the nearest basic arrow: the roundabout entries as
     * ENTER_ROUNDABOUT, leaving one as OUT_ROUNDABOUT, the right U-turn as LEFT_TURN_AROUND, a
     * special continue as STRAIGHT, merging left or right as LEFT_FRONT / RIGHT_FRONT, and the
     * walking and landmark types (crosswalk, stairs, ferry ...) as DEFAULT.
     */
    private fun transformAMapNaviToDianTuType(aMapIconType: Int): DTNaviIconType {
        val type = when (aMapIconType) {
            in IconType.NONE..IconType.ARRIVED_TUNNEL -> aMapIconType
            IconType.ENTRY_LEFT_RING, IconType.ENTRY_RING_LEFT, IconType.ENTRY_RING_RIGHT,
            IconType.ENTRY_RING_CONTINUE, IconType.ENTRY_RING_UTURN, IconType.ENTRY_LEFT_RING_LEFT,
            IconType.ENTRY_LEFT_RING_RIGHT, IconType.ENTRY_LEFT_RING_CONTINUE,
            IconType.ENTRY_LEFTRINGU_TURN -> IconType.ENTER_ROUNDABOUT
            IconType.LEAVE_LEFT_RING -> IconType.OUT_ROUNDABOUT
            IconType.U_TURN_RIGHT -> IconType.LEFT_TURN_AROUND
            IconType.SPECIAL_CONTINUE -> IconType.STRAIGHT
            IconType.MERGE_LEFT -> IconType.LEFT_FRONT
            IconType.MERGE_RIGHT -> IconType.RIGHT_FRONT
            else -> IconType.DEFAULT
        }
        return DTNaviIconType(type)
    }

    /**
     * The context argument is ignored; the application context is used so that this call and
     * removeListener act on the same AMapNavi instance.
     */
    override fun addListener(context: Context) {
        AMapNavi.getInstance(BaseApplication.baseAppContext).addAMapNaviListener(naviCallback)
    }

    override fun removeListener() {
        AMapNavi.getInstance(BaseApplication.baseAppContext).removeAMapNaviListener(naviCallback)
    }
}
