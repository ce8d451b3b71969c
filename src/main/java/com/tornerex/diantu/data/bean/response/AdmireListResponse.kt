package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

/**
 * @Description:欣赏数据
 */
data class AdmireListResponse(
    var admirerNickname: String= "",
    var admirerObjectContent: String= "",
    var admirerObjectId: String= "",
    var admirerType: Int= 0,
    var admirerUserId: String= "",
    var authorNickname: String= "",
    var authorUserId: String= "",
    var avatar: String= "",
    var createBy: String= "",
    var createTime: String= "",
    var delFlag:Int= 0,
    var id: String= "",
    var integral: Int= 0,
    var isAttention: Int = 0,
    var nickname: String= "",
    var updateBy: String= "",
    var updateTime: String= ""
) : BaseEntity
