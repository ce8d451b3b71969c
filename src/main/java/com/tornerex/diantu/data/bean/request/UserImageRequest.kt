/*
 * Immutable request of three strings, each defaulting to an empty string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class UserImageRequest(
    val currentLoginUserId: String = "",
    val type: String = "",
    val verifyObject: String = ""
) : BaseEntity
