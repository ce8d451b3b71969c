/*
 * Contract for the location service: persistent and single-shot listeners, the last known
 * location, and calls that request location permission before they start locating. An optional
 * callback reports whether permission was granted. stop halts locating, while release in
 * DTLocationManager also drops every listener.
 */
package com.android.ddat.map

import androidx.fragment.app.FragmentActivity

import com.android.ddat.map.entity.Location

interface IDTLocationManager {

    /**
     * 常驻监听
     */
    fun addLocationListener(listener: ILocationListener)

    /**
     * 监听到一次就结束
     */
    fun addOnceLocationListener(listener: ILocationListener)

    /**
     * In DTLocationManager the returned fields stay null until the first update arrives.
     */
    fun getLocation(): Location

    fun release()

    fun removeLocationListener(listener: ILocationListener)

    /**
     * 如果有权限直接定位
     * 没有请求权限，有权限就定位
     */
    fun requestLocationOnce(context: FragmentActivity)

    /**
     * 如果有权限直接定位
     * 没有请求权限，有权限就定位，并回调
     */
    fun requestLocationOnce(
        context: FragmentActivity,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * 如果有权限直接定位
     * 没有请求权限，有权限就定位，并回调
     */
    fun requestLocationOnce(
        context: FragmentActivity,
        showAlertAfterDenied: Boolean,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * 如果有权限直接定位
     */
    fun requestLocationPermission(
        context: FragmentActivity,
        callback: ((Boolean) -> Unit)? = null
    )

    fun stop()
}
