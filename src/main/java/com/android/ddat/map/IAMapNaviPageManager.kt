package com.android.ddat.map

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.android.ddat.map.entity.PoiEntity

/**
 * Declares the navigation-side page entry points. It exposes the point-choosing activity class,
 * which may be null, and starters for the navigation, location list, location detail and
 * point-choosing screens. Two of the starters also take a request code.
 */
interface IAMapNaviPageManager {

    /**
     * 去选点页面类
     */
    fun getChooseLocationClazz() : Class<out Activity>?


    fun startNaviActivity(
        context: Context,
        deviceId: String,
        deviceColorInvertType: Int
    )

    fun startLocationInfoListActivity(context: Context, taskId: String)

    fun startLocationDetailActivity(context: Context, poiEntity: PoiEntity)

    fun startLocationChooseActivityForResult(
        context: FragmentActivity,
        showRange: Boolean,
        requestCode: Int
    )

    fun startChooseLocationActivity(
        context: Context, choosePointType: Int,
        choosePointIndex: Int, requestCode: Int, lat: Double, lng: Double
    )
}
