/*
 * Checks two map helpers the event and club pages use: the IMapUtils distance in metres, and the
 * Baidu/AMap coordinate round trip through LocationTransform.
 */
package com.android.ddat.amap

import com.android.ddat.map.entity.DTLatLng
import com.android.ddat.utils.IMapUtils
import com.android.ddat.utils.LocationTransform
import com.bumptech.glide.c_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The distance the event and club pages show, through the IMapUtils look-up they make. */
@RunWith(RobolectricTestRunner::class)
class AMapDistanceUtilsTest {

    @Test
    fun distanceBetweenTwoPointsIsMeasuredInMetres() {
        val utils = c_2.d(IMapUtils::class.java).z()!!
        // 0.01 degree of latitude is about 1.11 km
        val metres = utils.getDistance(DTLatLng(39.90, 116.40), DTLatLng(39.91, 116.40))
        // 0.01 degree on a 6371 km sphere is 6,371,000 × π / 180 × 0.01 ≈ 1112 m; the 10 m
        // tolerance allows other earth models.
        assertEquals(1112.0, metres, 10.0)
    }

    @Test
    fun baiduAndAmapCoordinatesConvertBothWays() {
        val gcj = DTLatLng(latitude = 39.90, longitude = 116.40)
        // GCJ2BD then BD2GCJ must land within 1e-5 degree, about a metre, of the starting point.
        val back = LocationTransform.BD2GCJ(LocationTransform.GCJ2BD(gcj))
        assertEquals(39.90, back.latitude!!, 1e-5)
        assertEquals(116.40, back.longitude!!, 1e-5)
    }
}
