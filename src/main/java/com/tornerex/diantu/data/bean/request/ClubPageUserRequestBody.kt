/*
 * Paged request listing a club's members, filtered by role, user name and userType, with index,
 * order and page integers besides pageNum and pageSize.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubPageUserRequestBody(
    var clubId: String = "",
    var index: Int = 0,
    var order: Int = 0,
    var page: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var roleId: String = "",
    var searchUserName: String = "",
    var userType: String = ""
) : BaseEntity
