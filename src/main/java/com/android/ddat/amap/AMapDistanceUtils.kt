/*
 * Registered with DRouter under alias "A" as the IMapDistanceUtils service, it returns AMap's
 * straight-line distance between two points as a Double, reading a null latitude or longitude as
 * 0.0.
 */
package com.android.ddat.amap

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.android.ddat.map.entity.DTLatLng
import com.android.ddat.utils.IMapDistanceUtils
import com.android.ddat.utils.IMapUtils
import com.didi.drouter.annotation.Service

@Service(alias = ["A"], function = [IMapDistanceUtils::class, IMapUtils::class])
class AMapDistanceUtils : IMapDistanceUtils {
    override fun getDistance(pointA: DTLatLng, pointB: DTLatLng): Double {
        return AMapUtils.calculateLineDistance(
            LatLng(pointA.latitude ?: 0.0, pointA.longitude ?: 0.0),
            LatLng(pointB.latitude ?: 0.0, pointB.longitude ?: 0.0)
        ).toDouble()
    }
}
