/*
 * Location data whose longitude, unlike the other fields, must be passed explicitly, even as null.
 */
package com.android.ddat.task.center.entity

data class Location(
    val latitude: Double? = null,
    val longitude: Double?,
    val district: String? = null,
    val adCode: String? = null,
    val city: String? = null,
)
