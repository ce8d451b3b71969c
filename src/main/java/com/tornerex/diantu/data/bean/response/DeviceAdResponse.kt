/*
 * Holds a device ad's settings: deviceId, adUrl, renew and isShop as strings, with hide, playNum,
 * wide and high as integers that default to 0.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class DeviceAdResponse(
    var deviceId: String = "",
    var adUrl: String = "",
    var renew: String = "",
    var hide: Int = 0,
    var isShop: String = "",
    var playNum: Int = 0,
    var wide: Int = 0,
    var high: Int = 0
) : BaseEntity
