/*
 * Request body setting a status string on one user's application to a club.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubApplyApproveRequest(
    var clubId: String = "",
    var status: String = "",
    var userId: String = ""
) : BaseEntity
