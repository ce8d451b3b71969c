/*
 * Mutable BaseEntity data class for a first comment; all three fields default to empty strings.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddFirstCommentRequestBody(
    var content: String = "",
    var id: String = "",
    var type: String = ""
) : BaseEntity
