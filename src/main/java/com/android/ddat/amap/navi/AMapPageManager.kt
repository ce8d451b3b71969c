/*
 * Implements the page service by building explicit Intents for the map activities and passing
 * arguments as string-keyed extras. The choose-location methods use startActivityForResult, so the
 * chosen result comes back to the caller's onActivityResult under the request code it supplied.
 * The other methods start their pages with no result. Each extra key must match the key the target
 * activity reads, or that value arrives missing.
 */
package com.android.ddat.amap.navi

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.android.ddat.amap.map.ChooseLocationActivity
import com.android.ddat.amap.map.LocationDetailActivity
import com.android.ddat.amap.task.TaskAdMapActivity
import com.android.ddat.map.IAMapNaviPageManager
import com.android.ddat.map.entity.PoiEntity
import com.didi.drouter.annotation.Service

@Service(function = [IAMapNaviPageManager::class])
class AMapPageManager: IAMapNaviPageManager {

    companion object {
        private const val TAG = "NaviPageManager"
    }

    override fun startChooseLocationActivity(
        context: Context,
        choosePointType: Int,
        choosePointIndex: Int,
        requestCode:Int,
        lat: Double,
        lng: Double
    ) {
        // The activity launched here is NaviLocationChooseActivity, not the ChooseLocationActivity
        // used below. The context is cast to Activity, so a non-Activity context throws
        // ClassCastException.
        val intent = Intent(context, NaviLocationChooseActivity::class.java)
        intent.putExtra("CHOOSE_POINT_TYPE", choosePointType)
        intent.putExtra("CHOOSE_POINT_INDEX", choosePointIndex)
        // The caller's current position is passed as two separate Double extras.
        intent.putExtra("MY_LOCATION_LAT", lat)
        intent.putExtra("MY_LOCATION_LNG", lng)
        (context as Activity).startActivityForResult(intent, requestCode)
    }

    override fun startLocationChooseActivityForResult(
            context: FragmentActivity,
            showRange: Boolean,
            requestCode: Int
    ) {
        val intent = Intent(context, ChooseLocationActivity::class.java)
        intent.putExtra("SHOW_RANGE", showRange)
        // Here the result goes to the given FragmentActivity rather than to any fragment.
        context.startActivityForResult(intent, requestCode)
    }

    override fun startLocationDetailActivity(
            context: Context,
            poiEntity: PoiEntity
    ) {
        val intent = Intent(context, LocationDetailActivity::class.java)
        // The entity is passed whole as an extra, so PoiEntity must be a type accepted by one of
        // putExtra's overloads.
        intent.putExtra("POI_ENTITY", poiEntity)
        context.startActivity(intent)
    }

    override fun startLocationInfoListActivity(context: Context, taskId: String) {
        val intent = Intent(context, TaskAdMapActivity::class.java)
        intent.putExtra("TASK_ID", taskId)
        context.startActivity(intent)
    }

    override fun startNaviActivity(context: Context, deviceId: String, deviceColorInvertType: Int) {
        // These extra keys use the same strings that DianTuNaviFragment uses for its arguments.
        val intent = Intent(context, DianTuNaviRouterV2Activity::class.java)
        intent.putExtra("DEVICE_ID", deviceId)
        intent.putExtra("COLOR_INVERT_TYPE", deviceColorInvertType)
        context.startActivity(intent)
    }

    /**
     * Returns the same class that startLocationChooseActivityForResult launches.
     */
    override fun getChooseLocationClazz(): Class<out Activity>? {
        return ChooseLocationActivity::class.java
    }


}
