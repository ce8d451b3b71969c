/*
 * Enrols the user in an ad task at a place (the arguments of IAdTaskQueueManager.enrollAdTask
 * that the server needs).
 */
package com.android.ddat.task.entity.request

import com.tornerex.common.base.model.BaseEntity

data class AdTaskEnrollRequest(
    val taskId: String,
    val districtCode: String,
    val longitude: String,
    val latitude: String
) : BaseEntity
