/*
 * Request body applying a userType to the users listed in a userIds string for a club.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubEditUserRequestBody(
    var clubId: String = "",
    var userIds: String = "",
    var userType: String = ""
) : BaseEntity
