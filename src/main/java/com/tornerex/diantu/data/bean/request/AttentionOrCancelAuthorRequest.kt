package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AttentionOrCancelAuthorRequest(
    var authorUserId: String = "",
    var currentLoginUserId: String = "",
    var attention: String = ""
) : BaseEntity {
    /** "1" follow, "2" unfollow (the same value as attention). */
    val type: String get() = attention

    /** The followed user (the same value as authorUserId). */
    val followObjectMid: String get() = authorUserId
}
