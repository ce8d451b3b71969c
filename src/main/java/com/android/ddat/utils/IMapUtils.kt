/*
 * Declares a single contract for measuring the distance between two DTLatLng points.
 */
package com.android.ddat.utils

import com.android.ddat.map.entity.DTLatLng

interface IMapUtils {
    fun getDistance(pointA: DTLatLng, pointB: DTLatLng):Double
}
