/*
 * BaseEntity holding an ad type number plus ID and code strings, defaulting to 0 and empty.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class AdTypeResultEntity(
    var AdType: Int = 0,
    var ID: String = "",
    var code: String = ""
) : BaseEntity
