/*
 * Request body with a device number and its wide and high integers.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DeviceAdRequest(
    var deviceNumber: String = "",
    var wide: Int = 0,
    var high: Int = 0
) : BaseEntity
