package com.android.ddat.amap.api.entity

/** Where a task ad is shown (TaskLocationEntity.coordinate). */
data class Coordinate(
    val lat: Double? = null,
    val lng: Double? = null
)
