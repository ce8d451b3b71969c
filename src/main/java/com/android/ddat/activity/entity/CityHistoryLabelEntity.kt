package com.android.ddat.activity.entity

import com.android.ddat.activityexport.entity.CityEntity

/**
 * 历史城市标签
 */
data class CityHistoryLabelEntity(
    var hasLocationPermission: Boolean,
    var locationCity: CityEntity? = null,
    var cityList: List<CityEntity>,
)
