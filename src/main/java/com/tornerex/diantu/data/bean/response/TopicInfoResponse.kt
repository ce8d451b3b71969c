/*
 * Holds a topic name, the integer counters scrawlNum, topicUserNum and viewCount, and an
 * avatarList of strings that is empty by default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class TopicInfoResponse(
    var topic: String = "",
    var scrawlNum: Int = 0,
    var topicUserNum: Int = 0,
    var viewCount: Int = 0,
    var avatarList: List<String> = listOf()
) : BaseEntity
