/*
 * Request body pairing an ad URL with a device number, both empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AdRenewRequest(
    var adUrl: String = "",
    var deviceNumber: String = ""
) : BaseEntity
