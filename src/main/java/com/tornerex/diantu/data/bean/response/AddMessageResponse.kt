/*
 * Holds a message's id, content, pics and createTime strings, plus an integer position that
 * defaults to 0.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class AddMessageResponse(
    var id: String = "",
    var content: String = "",
    var pics: String = "",
    var createTime: String = "",
    var position: Int = 0
) : BaseEntity
