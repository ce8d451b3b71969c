/*
 * Holds one club apply record as strings: the club and user ids, the applicant's nickname and
 * avatar, a title, a status and create/update audit fields.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class ClubApplyListResponse(
    var avatar: String = "",
    var clubId: String = "",
    var createBy: String = "",
    var createTime: String = "",
    var id: String = "",
    var nickname: String = "",
    var status: String = "",
    var title: String = "",
    var updateBy: String = "",
    var updateTime: String = "",
    var userId: String = ""
) : BaseEntity
