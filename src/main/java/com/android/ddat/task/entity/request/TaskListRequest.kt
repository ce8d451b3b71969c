/*
 * One page of the ad task centre's list near a place: page number and size, the district's area
 * code and the coordinates as text (sent by AdTaskCenterViewModel).
 */
package com.android.ddat.task.entity.request

import com.tornerex.common.base.model.BaseEntity

data class TaskListRequest(
    val pageNo: Int,
    val pageSize: Int,
    val districtCode: String?,
    val longitude: String,
    val latitude: String
) : BaseEntity
