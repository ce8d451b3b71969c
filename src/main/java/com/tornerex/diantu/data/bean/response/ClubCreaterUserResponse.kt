/*
 * Groups a club's create user with its admin list, both defaulted so the class builds without
 * arguments.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class ClubCreaterUserResponse(
    var adminList: List<ClubUserResponse> = listOf(),
    var createUser: ClubUserResponse = ClubUserResponse()
) : BaseEntity
