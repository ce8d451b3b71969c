/*
 * Bundles a scrawl's text, picture and size fields into one immutable BaseEntity value.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * Each property defaults to an empty string or 0, so callers can pass any subset by name.
 */
data class ScrawlRequest(
    val compressPics: String = "",
    val content: String = "",
    val coordinateUrl: String = "",
    val currentLoginUserId: String = "",
    val groupValue: Int = 0,
    val isEveryoneEdit: Int = 0,
    val isEveryoneSee: Int = 0,
    val pics: String = "",
    val scrawlId: String = "",
    val high:Int=0,
    val wide:Int=0,
    val scrawlTitle: String = "",
    val topic: String = ""
) : BaseEntity
