/*
 * Carries deviceName, version, wide, high and structType for a request; wide and high are strings
 * here, not integers.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SoftNewestRequest(
    var deviceName: String = "",
    var version: String = "",
    var wide: String = "",
    var high: String = "",
    var structType: String = ""
) : BaseEntity
