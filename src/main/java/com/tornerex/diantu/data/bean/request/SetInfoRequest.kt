/*
 * Carries currentLoginUserId, content and an integer type, which default to empty strings and 0.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SetInfoRequest(
    var currentLoginUserId: String = "",
    var content: String = "",
    var type: Int = 0
) : BaseEntity
