package com.android.ddat.amap.api.entity

/** Where a task ad is shown (TaskLocationEntity.coordinate); written from its readers. */
data class Coordinate(
    val lat: Double? = null,
    val lng: Double? = null
)
