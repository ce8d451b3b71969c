/*
 * Holds one topic's id, name and use count, plus a mutable isCheck flag.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class DynamicTopicResponse(
    var id: String = "",
    var topicName: String = "",
    var useNum: Int = 0,
    var isCheck: Boolean = false
) : BaseEntity
