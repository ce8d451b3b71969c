package com.android.ddat.map.entity

/** A point on the map, as the map utilities and location transforms pass it. */
data class DTLatLng(
    val latitude: Double? = null,
    val longitude: Double? = null
)
