package com.android.ddat.utils

import com.android.ddat.map.entity.DTLatLng

/** The distance service that AMapDistanceUtils provides; callers look it up as IMapUtils too. */
interface IMapDistanceUtils : IMapUtils {
    override fun getDistance(pointA: DTLatLng, pointB: DTLatLng): Double
}
