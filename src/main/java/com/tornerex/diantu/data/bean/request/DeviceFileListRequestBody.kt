/*
 * Request body with a device number and a numList of any element type, empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DeviceFileListRequestBody(
    var deviceNumber: String = "",
    var numList: List<Any> = emptyList()
) : BaseEntity
