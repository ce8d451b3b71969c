/*
 * Keeps the last known location and passes provider updates on to two listener sets: one of
 * persistent listeners, and one of listeners called once and then dropped. Locating starts through
 * requestLocationOnce or requestLocationPermission. Both first ask for permissions and start the
 * provider only when every requested permission is granted. The provider is looked up again
 * through ImplementationLocator on every call, with the alias chosen from the environment config's
 * map type. When the once flag is set, the first update stops and releases the provider.
 */
package com.android.ddat.map

import android.content.Context

import androidx.collection.ArraySet
import androidx.fragment.app.FragmentActivity

import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.location.ILocationProvider
import com.android.ddat.map.entity.Location
import com.tornerex.common.permission.PermissionInterceptor
import com.tornerex.library.utils.log.CLog
import com.didi.drouter.annotation.Service

import locator.ImplementationLocator

import callback.PermissionResultCallback

import permissions.PermissionRequest

@Service(cache = 2, function = [IDTLocationManager::class])
class DTLocationManager : IDTLocationManager {

    companion object {
        private const val TAG = "DTLocationManager"
    }

    /**
     * Overwritten by saveLocation on every update. They stay null until the first update, and
     * getLocation returns them as they are.
     */
    private var mDistrict: String? = null
    private var mAdCode: String? = null
    private var mCity: String? = null
    private var mLatitude: Double? = null
    private var mLongitude: Double? = null

    /**
     * Set by requestLocationOnce after a grant, so the next update stops and releases the provider
     * and then clears the flag. The permission-only path clears it, so locating keeps running
     * there.
     */
    private var isNeedLocationOnce = false

    private val mLocationListener = object : ILocationListener {
        override fun onAMapLocationChanged(location: Location) {
            saveLocation(
                location.latitude,
                location.longitude,
                location.district,
                location.adCode,
                location.city
            )
            mLocationListenerList.forEach {
                it.time = it.time + 1
                it.listener.onAMapLocationChanged(location)
            }
            CLog.d(TAG, "onAMapLocationChanged isNeedLocationOnce $isNeedLocationOnce")
            if (isNeedLocationOnce) {
                // 停止定位
                getLocationProvider()?.stop()
                getLocationProvider()?.release()

                isNeedLocationOnce = false
            }
            // 一次性定位监听
            mOnceLocationListenerList.forEach {
                it.time += 1
                it.listener.onAMapLocationChanged(location)
            }
            // Every once-entry has just had its time raised to at least 1, so this empties the set
            // after a single delivery.
            mOnceLocationListenerList.removeAll { it.time > 0 }
        }
    }

    /**
     * Entries compare as data classes. Adding a listener while an equal entry with time 0 is still
     * present therefore leaves a single entry. The persistent set also skips a listener it holds.
     */
    private val mLocationListenerList = ArraySet<LocationListenerCache>()

    private val mOnceLocationListenerList = ArraySet<LocationListenerCache>()

    private fun getLocationProvider(): ILocationProvider? {

        // The locator can return null, and every caller uses ?. on the result, so a missing
        // provider turns the operation into a no-op.
        return if ((ImplementationLocator(IEnvConfig::class.java).locate() as IEnvConfig).mapType == 10) {
            val locator = ImplementationLocator(ILocationProvider::class.java)
            locator.setAlias("G")
            locator.locate() as ILocationProvider?
        } else {
            val locator = ImplementationLocator(ILocationProvider::class.java)
            locator.setAlias("A")
            locator.locate() as ILocationProvider?
        }

    }

    /**
     * Registers the listener, then initialises with the application context rather than the
     * activity, then starts. Each of these steps looks up the provider separately.
     */
    private fun startRequestLocation(context: FragmentActivity) {
        CLog.d(TAG, "startRequestLocation")
        // 注册监听
        getLocationProvider()?.registerLocationListener(mLocationListener)
        // 初始化
        getLocationProvider()?.initLocation(context.applicationContext)
        // 开始定位
        getLocationProvider()?.startLocation()
    }

    override fun addLocationListener(listener: ILocationListener) {
        if (mLocationListenerList.none { it.listener == listener }) {
            mLocationListenerList.add(LocationListenerCache(listener, 0))
        }
    }

    override fun addOnceLocationListener(listener: ILocationListener) {
        mOnceLocationListenerList.add(LocationListenerCache(listener, 0))
    }

    override fun getLocation() =
        Location(mLatitude, mLongitude, mDistrict, mAdCode, mCity)

    /**
     * Clears both listener sets before releasing the provider. The cached location fields are
     * kept, so getLocation still returns the last values.
     */
    override fun release() {
        mLocationListenerList.clear()
        mOnceLocationListenerList.clear()

        getLocationProvider()?.release()
    }

    override fun removeLocationListener(listener: ILocationListener) {
        // Removes only the first matching entry in each set, comparing listeners with equals. A
        // listener that was never added is ignored.
        var deleteIndex = mLocationListenerList.indexOfFirst {
            it.listener == listener
        }
        if (deleteIndex >= 0) {
            mLocationListenerList.removeAt(deleteIndex)
        }

        deleteIndex = mOnceLocationListenerList.indexOfFirst {
            it.listener == listener
        }
        if (deleteIndex >= 0) {
            mOnceLocationListenerList.removeAt(deleteIndex)
        }
    }

    override fun requestLocationOnce(context: FragmentActivity) {
        requestLocationOnce(context, null)
    }

    override fun requestLocationOnce(
        context: FragmentActivity,
        callback: ((Boolean) -> Unit)?
    ) {
        requestLocationOnce(context, false, callback)
    }

    override fun requestLocationOnce(
        context: FragmentActivity,
        showAlertAfterDenied: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        // When all permissions are granted, the permission path first starts locating with the
        // flag cleared and then calls this lambda. The lambda sets the flag and starts locating
        // again, so the flag ends up true and the next update stops the provider. On refusal, only
        // the callback runs, with false.
        requestLocationPermission(context, showAlertAfterDenied) { granted ->
            if (granted) {
                isNeedLocationOnce = true
                startRequestLocation(context)
            }
            callback?.invoke(granted)
        }
    }


    override fun requestLocationPermission(
        context: FragmentActivity,
        callback: ((Boolean) -> Unit)?
    ) {
        // This public overload always shows the alert after a denial, while requestLocationOnce
        // without that argument passes false.
        requestLocationPermission(context, true, callback)
    }

    private fun requestLocationPermission(
        context: FragmentActivity,
        showAlertAfterDenied: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        val permissionArray = ArrayList<String>()
        permissionArray.add("android.permission.ACCESS_FINE_LOCATION")
        permissionArray.add("android.permission.ACCESS_COARSE_LOCATION")
        // WRITE_SETTINGS is requested together with the two location permissions, and the request
        // counts as success only when all three are granted.
        permissionArray.add("android.permission.WRITE_SETTINGS")
        val permissionInterceptor = PermissionInterceptor()
        // 首次拒绝授权后再次请求授权前弹出提示框
        permissionInterceptor.setShowAlertAfterDenied(showAlertAfterDenied)
        val permissionRequest = PermissionRequest.with(context)
        permissionRequest.permission(permissionArray)
        permissionRequest.interceptor = permissionInterceptor
        permissionRequest.request(object : PermissionResultCallback {
            override fun onGranted(permissions: List<String>, all: Boolean) {
                // A partial grant reports false and does not start locating.
                if (all) {
                    isNeedLocationOnce = false
                    startRequestLocation(context)
                    callback?.invoke(true)
                } else {
                    callback?.invoke(false)
                }
            }

            override fun onDenied(permissions: List<String>, never: Boolean) {
                callback?.invoke(false)
            }
        })
    }

    fun saveLocation(
        latitude: Double?,
        longitude: Double?,
        district: String?,
        adCode: String?,
        city: String?
    ) {
        mDistrict = district
        mAdCode = adCode
        mCity = city
        if (mLatitude == null && mLongitude == null && latitude != null && longitude != null) {
            mLatitude = latitude
            mLongitude = longitude
        } else {
            mLatitude = latitude
            mLongitude = longitude
        }
    }

    fun showOpenLocationPermissionTips() {
    }

    override fun stop() {
        getLocationProvider()?.stop()
    }

    /**
     * time counts how many updates the entry has received since it was added.
     */
    data class LocationListenerCache(val listener: ILocationListener, var time: Int)
}
