/*
 * Request bodies of SocialApiService.
 */
package com.android.ddat.social.request

import com.tornerex.common.base.model.BaseEntity

/**
 * All fields are non-null. FillUserInfoViewModel sends "" when the birthday or sex is missing.
 */
data class UpdateUserInfoRequest(
    val userId: String,
    val avatar: String,
    val nickname: String,
    val birthday: String,
    val sex: String
) : BaseEntity

data class LabelsRequest(val userId: String, val type: String) : BaseEntity

data class UpdateLabelsRequest(val userId: String, val labelIds: String) : BaseEntity

/**
 * type is "" for the all-users rank and "local" for the city rank.
 */
data class UserRankRequest(val userId: String, val type: String) : BaseEntity
