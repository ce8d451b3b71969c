/*
 * Supplies empty bodies for every AMapNaviListener callback, so a subclass overrides only the
 * navigation events it cares about. There is no shared state, and no method forwards to another,
 * so calls have no required order. Several callbacks come in overloaded pairs, such as a single
 * item versus an array, or an error code versus a result object. Overriding one member of such a
 * pair leaves the other as a no-op.
 */
package com.android.ddat.amap.navi.listener

import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo

/**
 * Marked abstract even though it declares no abstract members, so it is used only through a
 * subclass or an anonymous object.
 */
abstract class AbsAMapNaviListener : AMapNaviListener {

    /**
     * The single-item and array overloads are independent, so a subclass that needs every facility
     * update should override both.
     */
    override fun OnUpdateTrafficFacility(trafficFacilityInfo: AMapNaviTrafficFacilityInfo?) {
        
    }

    override fun OnUpdateTrafficFacility(trafficFacilityInfos: Array<out AMapNaviTrafficFacilityInfo>?) {
        
    }

    /**
     * This error-code overload and the AMapCalcRouteResult overload below are separate entry
     * points, and neither calls the other.
     */
    override fun onCalculateRouteFailure(errorCode: Int) {
        
    }

    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        
    }

    /**
     * This pairs with the IntArray overload below, and a subclass that reacts to route success may
     * need both.
     */
    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        
    }

    override fun onCalculateRouteSuccess(routeId: IntArray?) {
        
    }

    override fun onEndEmulatorNavi() {
        
    }

    /**
     * This two-argument form is separate from the text-only onGetNavigationText further down.
     */
    override fun onGetNavigationText(type: Int, text: String?) {
        
    }

    override fun hideCross() {
        
    }

    override fun hideLaneInfo() {
        
    }

    override fun hideModeCross() {
        
    }

    override fun notifyParallelRoad(index: Int) {
        
    }

    override fun onArriveDestination() {
        
    }

    override fun onArrivedWayPoint(wayId: Int) {
        
    }

    override fun onGetNavigationText(text: String?) {
        
    }

    override fun onGpsOpenStatus(enabled: Boolean) {
        
    }

    override fun onGpsSignalWeak(isWeak: Boolean) {
        
    }

    override fun onInitNaviFailure() {
        
    }

    override fun onInitNaviSuccess() {
        
    }

    override fun onLocationChange(location: AMapNaviLocation?) {
        
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {
        
    }

    override fun onNaviRouteNotify(routeNotifyData: AMapNaviRouteNotifyData?) {
        
    }

    override fun onPlayRing(type: Int) {
        
    }

    override fun onReCalculateRouteForTrafficJam() {
        
    }

    override fun onReCalculateRouteForYaw() {
        
    }

    override fun onServiceAreaUpdate(serviceAreaInfos: Array<out AMapServiceAreaInfo>?) {
        
    }

    override fun onStartNavi(type: Int) {
        
    }

    override fun onTrafficStatusUpdate() {
        
    }

    override fun showCross(cross: AMapNaviCross?) {
        
    }

    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {
        
    }

    /**
     * Both lane byte arrays are ignored here, and a subclass that draws lanes must override this
     * overload as well as the single-info one.
     */
    override fun showLaneInfo(laneInfos: Array<out AMapLaneInfo>?, laneBackgroundInfo: ByteArray?, laneRecommendedInfo: ByteArray?) {
        
    }

    override fun showModeCross(cross: AMapModelCross?) {
        
    }

    override fun updateAimlessModeCongestionInfo(info: AimLessModeCongestionInfo?) {
        
    }

    override fun updateAimlessModeStatistics(stat: AimLessModeStat?) {
        
    }

    override fun updateCameraInfo(cameraInfos: Array<out AMapNaviCameraInfo>?) {
        
    }

    override fun updateIntervalCameraInfo(cameraInfo1: AMapNaviCameraInfo?, cameraInfo2: AMapNaviCameraInfo?, cameraState: Int) {
        
    }
}
