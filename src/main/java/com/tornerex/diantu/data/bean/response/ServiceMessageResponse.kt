/*
 * Holds one service message with an integer identityType, the strings avatar, nickname, content,
 * pics and createTime, and an isError flag that defaults to false.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class ServiceMessageResponse(
    var id: String = "",
    var identityType: Int = 0,
    var avatar: String = "",
    var nickname: String = "",
    var content: String = "",
    var pics: String = "",
    var createTime: String = "",
    var isError: Boolean = false
) : BaseEntity
