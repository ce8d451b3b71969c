package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

// Field names mirror the short keys of the template JSON
data class T(
    var a: List<Any> = listOf(),
    var d: D = D(),
    var m: M = M(),
    var p: P? = P(),
    ) : BaseEntity
