/*
 * Asks the server for the authorisation records of devices: their ids joined with commas
 * (sent by AdTaskCenterViewModel).
 */
package com.android.ddat.task.entity.request

import com.tornerex.common.base.model.BaseEntity

data class DeviceAuthRequestEntity(
    val deviceIdList: String
) : BaseEntity
