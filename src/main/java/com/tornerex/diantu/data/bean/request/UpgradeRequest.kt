/*
 * Bundles a device record, its newest-software response and a file path as one immutable
 * BaseEntity; none has a default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.response.SoftNewestResponse

data class UpgradeRequest(
    val device: DeviceEntity,
    val softNewestResponse: SoftNewestResponse,
    val filePath: String,
) : BaseEntity
