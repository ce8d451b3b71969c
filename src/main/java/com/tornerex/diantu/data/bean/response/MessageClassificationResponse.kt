/*
 * Holds one message category: the integers classificationType and messageNum, and the strings
 * classificationIcon, title, summarize and createTime.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class MessageClassificationResponse(
    var classificationType: Int = 0,
    var classificationIcon: String = "",
    var title: String = "",
    var summarize: String = "",
    var messageNum: Int = 0,
    var createTime: String = ""
) : BaseEntity
