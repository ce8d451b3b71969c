/*
 * Mutable device result record; strings default empty, numbers zero and FileList an empty
 * ArrayList, so a no-argument instance is valid.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class DeviceResultEntity(
    var ID: String = "",
    var code: String = "",
    var C: String = "",
    var idx: Int = 0,
    var FileList: List<Int> = ArrayList(),
    var SrlNum: Int = 0,
    var adType: Int = 0
) : BaseEntity
