/*
 * Holds a text template's id, pic, calligraphyName, calligraphyUrl, coordinateUrl and updateTime,
 * plus an isCheck flag and a localPath that default to false and empty.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class TextTemplateEntity(
    var id: String = "",
    var pic: String = "",
    var calligraphyName: String = "",
    var calligraphyUrl: String = "",
    var coordinateUrl: String = "",
    var updateTime: String = "",
    var isCheck: Boolean = false,
    var localPath: String = ""
) : BaseEntity
