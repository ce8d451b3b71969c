/*
 * Holds one club record from a response. Every property has a default, so an instance can be built
 * empty. Parcelize lets it be passed between Android components, and it also implements
 * BaseEntity.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads only primary-constructor properties, so new fields belong there. join
 * is the only nullable field; it defaults to 1 but can hold null.
 */
@Parcelize
data class ClubResponse(
    var adminNum: Int = 0,
    var adminUserNum: Int = 0,
    var clubName: String = "",
    var createBy: String = "",
    var createTime: String = "",
    var delFlag: Int = 0,
    var icon: String = "",
    var id: String = "",
    var introduce: String = "",
    var isAudit: Int = 0,
    var join: Int? = 1,
    var joinApprove: String = "",
    var maxUserNum: Int = 0,
    var notice: String = "",
    var sort: Int = 0,
    var tags: String = "",
    var updateBy: String = "",
    var updateTime: String = "",
    var userId: String = "",
    var userList: List<ClubUserResponse> = listOf(),
    var userNum: Int = 0,
    var userType: String = "",
    var remark: String = "",
    var applyNum: Int = 0
) : Parcelable, BaseEntity
