/*
 * Request body carrying only the logged-in user's id, empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class CurrentLoginUserIdRequestBody(
    var currentLoginUserId: String = ""
) : BaseEntity
