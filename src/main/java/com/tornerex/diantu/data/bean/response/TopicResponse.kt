/*
 * Holds a topic name and its description, with integer useNum and viewCount counters.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class TopicResponse(
    var topic: String = "",
    var description: String = "",
    var useNum: Int = 0,
    var viewCount: Int = 0
) : BaseEntity
