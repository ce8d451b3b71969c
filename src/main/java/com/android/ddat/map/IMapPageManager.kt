/*
 * Declares map page entry points: the point-choosing activity class, starters for the location
 * list, detail and choose screens, and a navigation dialog built from a coordinate and a name. The
 * companion's string constants give implementations and callers one shared spelling.
 */
package com.android.ddat.map

import android.app.Activity
import android.content.Context

import androidx.fragment.app.DialogFragment

import com.android.ddat.map.entity.PoiEntity

interface IMapPageManager {

    companion object {
        const val POI_ENTITY = "POI_ENTITY"
        const val SHOW_RANGE = "SHOW_RANGE"
        const val RANGE = "RANGE"
    }

    /**
     * 去选点页面类
     */
    fun getChooseLocationClazz() : Class<out Activity>?

    fun startLocationInfoListActivity(context: Context, taskId: String)

    fun startLocationDetailActivity(context: Context, poiEntity: PoiEntity)

    fun startLocationChooseActivityForResult(context: Context, showRange: Boolean, requestCode: Int)


    fun getNaviDialogFragment(
        latitude: Double,
        longitude: Double,
        name: String,
    ): DialogFragment
}
