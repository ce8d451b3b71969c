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
        override fun onGetNavigationText(p0: Int, p1: String?) {
            super.onGetNavigationText(p0, p1)
            CLog.d(TAG, "onGetNavigationText p0 $p0 p1 $p1")
        }

        override fun onNaviInfoUpdate(p0: NaviInfo?) {
            super.onNaviInfoUpdate(p0)
            CLog.d(TAG, "onNaviInfoUpdate p0 $p0 ")
            // A null update is dropped before any conversion or manager lookup.
            if (p0 == null) return
            val iconType: DTNaviIconType = transformAMapNaviToDianTuType(p0.iconType)
            val naviInfoDistance = p0.curStepRetainDistance.toFloat()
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
