/*
 * Holds one device file entry: id, deviceId, an integer num, fileName and fileUrl, all empty or 0
 * by default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class DeviceFileListResponse(
    var id: String = "",
    var deviceId: String = "",
    var num: Int = 0,
    var fileName: String = "",
    var fileUrl: String = ""
) : BaseEntity
