/*
 * Mutable BaseEntity data class carrying the values for adding a dynamic.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * Text fields, coordinates included, are nullable and default to empty; both Int fields default to
 * 0.
 */
data class AddDynamicRequestBody(
    var compressPics: String? = "",
    var content: String? = "",
    var dynamicType: String? = "",
    var isEveryoneSee: Int = 0,
    var modelId: String? = "",
    var pics: String? = "",
    var publishArea: String? = "",
    var showPublishArea: Int = 0,
    var topic: String? = "",
    var video: String? = "",
    var coordinateX: String? = "",
    var coordinateY: String? = ""

) : BaseEntity
