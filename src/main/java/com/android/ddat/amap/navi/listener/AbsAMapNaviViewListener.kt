/*
 * Gives empty defaults for every AMapNaviViewListener callback, so subclasses handle only the view
 * events they need and the class keeps no state.
 */
package com.android.ddat.amap.navi.listener

import com.amap.api.maps.AMapException
import com.amap.api.navi.AMapNaviViewListener

abstract class AbsAMapNaviViewListener : AMapNaviViewListener {

    override fun onLockMap(isLock: Boolean) {
    }

    override fun onMapTypeChanged(mapType: Int) {
    }

    /**
     * This is the only member with a result, and it returns false unless a subclass overrides it.
     */
    override fun onNaviBackClick(): Boolean {
        return false
    }

    @Throws(AMapException::class)
    override fun onNaviCancel() {
    }

    override fun onNaviMapMode(mapMode: Int) {
    }

    override fun onNaviSetting() {
    }

    override fun onNaviTurnClick() {
    }

    override fun onNaviViewLoaded() {
    }

    override fun onNaviViewShowMode(showMode: Int) {
    }

    override fun onNextRoadClick() {
    }

    override fun onScanViewButtonClick() {
    }
}
