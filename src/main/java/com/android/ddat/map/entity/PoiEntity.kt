package com.android.ddat.map.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place picked or shown on the map (ChooseLocationActivity builds it from an AMap POI; the
 * location pages receive it as the "POI_ENTITY" extra).
 */
@Parcelize
data class PoiEntity(
    val title: String? = null,
    var isCheck: Boolean? = null,
    val snippet: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val provinceName: String? = null,
    val cityName: String? = null,
    val cityCode: String? = null,
    val direction: String? = null,
    val adCode: String? = null,
) : Parcelable
