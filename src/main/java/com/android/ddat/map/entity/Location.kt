package com.android.ddat.map.entity

/** The last location fix that DTLocationManager holds and hands to its listeners. */
data class Location(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val district: String? = null,
    val adCode: String? = null,
    val city: String? = null,
) {
    /** The located city's code: the fix's area code (adCode), when it has one. */
    val cityCode: String?
        get() = adCode

    /**
     * The city-level form of the area code that the community's cities use (CityEntity.code):
     * the district digits zeroed, e.g. 310115 -> 310100; a code of another length as it is.
     */
    fun trickCityCode(): String? = adCode?.let { if (it.length == 6) it.substring(0, 4) + "00" else it }
}
