package com.android.ddat.activity.entity

/** One piece of a city name in the search results, drawn highlighted when it matched the keyword (CitySearchResultEntity). */
data class HighLightText(val text: String, val highLight: Boolean)
