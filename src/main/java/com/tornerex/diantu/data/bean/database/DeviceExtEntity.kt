/*
 * Data class holding integer T and strings ID, N and code, all defaulted.
 */
package com.tornerex.diantu.data.bean.database

import com.tornerex.common.base.model.BaseEntity

data class DeviceExtEntity(
    var T: Int = 0,
    var ID: String = "",
    var N: String = "",
    var code: String = ""
) : BaseEntity
