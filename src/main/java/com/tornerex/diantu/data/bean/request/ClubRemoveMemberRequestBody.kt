/*
 * Request body removing the users in the userIds string from a club.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubRemoveMemberRequestBody(
    var clubId: String = "",
    var userIds: String = ""
) : BaseEntity
