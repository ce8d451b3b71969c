/*
 * Gives no-op defaults for INaviInfoCallback, so a subclass implements only the callbacks it
 * needs. Event methods do nothing, and the view-supplying getters return null, so by default no
 * custom views are offered.
 */
package com.android.ddat.amap.navi.listener

import android.view.View

import com.amap.api.navi.INaviInfoCallback
import com.amap.api.navi.model.AMapNaviLocation

abstract class AbsINaviInfoCallback : INaviInfoCallback {
    override fun onInitNaviFailure() {
    }

    override fun onGetNavigationText(text: String?) {
    }

    override fun onLocationChange(location: AMapNaviLocation?) {
    }

    /**
     * Unlike AMapNaviListener's no-argument onArriveDestination, this version receives a Boolean
     * flag, so the two base classes are not interchangeable.
     */
    override fun onArriveDestination(isDest: Boolean) {
    }

    override fun onStartNavi(type: Int) {
    }

    override fun onCalculateRouteSuccess(routeIds: IntArray?) {
    }

    override fun onCalculateRouteFailure(errorInfo: Int) {
    }

    override fun onExitPage(type: Int) {
    }

    override fun onArrivedWayPoint(waypointid: Int) {
    }

    override fun onStopSpeaking() {
    }

    /**
     * All three custom-view getters return null, and a subclass supplies a View only for the slot
     * it wants to fill.
     */
    override fun getCustomMiddleView(): View? {
        return null
    }

    override fun getCustomNaviView(): View? {
        return null
    }

    override fun getCustomNaviBottomView(): View? {
        return null
    }

    override fun onNaviDirectionChanged(type: Int) {
    }

    override fun onDayAndNightModeChanged(mode: Int) {
    }

    override fun onBroadcastModeChanged(mode: Int) {
    }

    override fun onMapTypeChanged(mapTypeIndex: Int) {
    }


    /**
     * The taskId is passed through unused, and the same holds for the strategy and scale callbacks
     * below.
     */
    override fun onReCalculateRoute(taskId: Int) {
    }

    override fun onScaleAutoChanged(isScaleAuto: Boolean) {}

    override fun onStrategyChanged(strategyId: Int) {}



}
