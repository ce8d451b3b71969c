package com.android.ddat.map.entity

/** The last location fix that DTLocationManager holds and hands to its listeners. */
data class Location(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val district: String? = null,
    val adCode: String? = null,
    val city: String? = null,
)
