/*
 * Groups ClubResponse lists under admin, creator and user; each is an empty list by default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class MyClubResponse(
    var admin: List<ClubResponse> = emptyList(),
    var creator: List<ClubResponse> = emptyList(),
    var user: List<ClubResponse> = emptyList()
) : BaseEntity
