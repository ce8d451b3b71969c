/*
 * Request body logging a connection event: a type string and device number.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DeviceConnectLog(
    var type: String = "",
    var deviceNumber: String = ""
) : BaseEntity
