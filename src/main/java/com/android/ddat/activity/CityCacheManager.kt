/*
 * Keeps the community's chosen city in DataStoreUtils and tells registered listeners when it
 * changes. A missing name or code is stored as an empty string and read back as null. onChooseCity
 * writes both keys through putSyncData before it notifies anyone, so a listener that reads
 * getCityName() or getCityCode() sees the new values.
 */
package com.android.ddat.activity

import com.android.ddat.activityexport.ICityCacheManager
import com.android.ddat.activityexport.entity.CityEntity
import com.didi.drouter.annotation.Service
import com.tornerex.common.utils.DataStoreUtils

/**
 * The chosen city of the community, kept in DataStoreUtils under "choose_city_name" and
 * "choose_city_code" (registered in locator.ServiceRegistry for ICityCacheManager, one instance).
 */
@Service(function = [ICityCacheManager::class], cache = 2)
class CityCacheManager : ICityCacheManager {

    private val listeners = mutableListOf<ICityCacheManager.ICityChangeListener>()

    override val chooseCity: CityEntity
        get() = CityEntity(getCityName(), getCityCode())

    override fun getCityCode(): String? = DataStoreUtils.readStringData(KEY_CODE, "").ifEmpty { null }

    override fun getCityName(): String? = DataStoreUtils.readStringData(KEY_NAME, "").ifEmpty { null }

    override fun onChooseCity(city: CityEntity) {
        DataStoreUtils.putSyncData(KEY_NAME, city.name ?: "")
        DataStoreUtils.putSyncData(KEY_CODE, city.code ?: "")
        // The loop walks a copy of the list, so a listener may remove itself during its callback.
        listeners.toList().forEach { it.onCityChange(city) }
    }

    override fun addCityChangeListener(listener: ICityCacheManager.ICityChangeListener) {
        // A listener that is already registered is ignored, so each listener hears each change
        // once.
        if (listener !in listeners) listeners.add(listener)
    }

    override fun removeCityChangeListener(listener: ICityCacheManager.ICityChangeListener) {
        listeners.remove(listener)
    }

    private companion object {
        const val KEY_NAME = "choose_city_name"
        const val KEY_CODE = "choose_city_code"
    }
}
