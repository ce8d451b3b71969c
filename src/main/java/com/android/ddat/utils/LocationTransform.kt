/*
 * Converts DTLatLng points between the BD-09 and GCJ-02 coordinate systems with two companion
 * functions built in mirrored order. Each returns a new point and reads a null latitude or
 * longitude as 0.0.
 */
package com.android.ddat.utils

import com.android.ddat.map.entity.DTLatLng
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class LocationTransform {
    companion object {
        // BD-09 to GCJ-02
        fun BD2GCJ(bd:DTLatLng):DTLatLng {
            // The fixed offsets are removed before the polar correction here and added after it in
            // GCJ2BD, so the steps run in reverse order.
            val x: Double = (bd.longitude?:0.0) - 0.0065
            val y: Double = (bd.latitude?:0.0) - 0.006
            val z = sqrt(x * x + y * y) - 0.00002 * sin(y * PI * 3000.0 / 180.0)
            val theta = atan2(y, x) - 0.000003 * cos(x * PI * 3000.0 / 180.0)
            val lng = z * cos(theta)
            val lat = z * sin(theta)
            return DTLatLng(latitude = lat, longitude = lng)
        }

        // GCJ-02 to BD-09
        fun GCJ2BD(bd:DTLatLng):DTLatLng {
            val x = bd.longitude?:0.0
            val y = bd.latitude?:0.0
            val z = sqrt(x * x + y * y) + 0.00002 * sin(y * PI * 3000.0 / 180.0)
            val theta = atan2(y, x) + 0.000003 * cos(x * PI * 3000.0 / 180.0)
            val lng = z * cos(theta) + 0.0065
            val lat = z * sin(theta) + 0.006
            return DTLatLng(latitude = lat, longitude = lng)
        }
    }
}
