/*
 * A plain mutable BaseEntity record of string and integer fields, each defaulting to empty or
 * zero.
 */
package com.tornerex.diantu.data.bean.database

import com.tornerex.common.base.model.BaseEntity

data class DeviceBleExtEntity (
    var C: String ="",
    var ID:String ="",
    var N: String ="",
    var W: Int =0,
    var H: Int =0,
    var S: Int =0,
    var V: String ="",
    var M: Int =0,
    var L: Int =0,
    var B: Int =0,
    var PN: Int =0
): BaseEntity
