/*
 * Names an author; the login user id is optional and defaults to null.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class OtherUserInfoRequest(
    val authorUserId: String,
    val currentLoginUserId: String? = null
) : BaseEntity
