package com.android.ddat.activityexport

import com.android.ddat.activityexport.entity.CityEntity

/**
 * The city the community home shows events and posts for, kept across starts, and who to tell
 * when it changes (its callers: the community home, its post pages, the
 * calendar, the club square and the city dialog).
 */
interface ICityCacheManager {

    /** The chosen city (name and code may be null when none was chosen yet). */
    val chooseCity: CityEntity

    fun getCityCode(): String?

    fun getCityName(): String?

    /** Keeps the city and tells the listeners. */
    fun onChooseCity(city: CityEntity)

    fun addCityChangeListener(listener: ICityChangeListener)

    fun removeCityChangeListener(listener: ICityChangeListener)

    interface ICityChangeListener {
        fun onCityChange(city: CityEntity)
    }
}
