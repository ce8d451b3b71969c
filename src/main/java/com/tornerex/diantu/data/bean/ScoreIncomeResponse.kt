package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * # 积分收益关联的职能定义文件
 *
 * @property admirerNickname 操作用户的昵称
 * @property admirerObjectId 操作对象的ID
 * @property admirerUserId 操作用户的ID
 * @property integral 本次操作获得的积分
 * @property verbalTrick 话术
 * @property admirerType 操作类型
 * @property authorUserId 你的ID
 * @property createTime 活动时间
 * @property admirerObjectContent 操作对象的内容
 * @property authorUserNickname 你的昵称
 */
data class ScoreIncomeResponse(
    val admirerNickname: String = "",
    val admirerObjectContent: String = "",
    val admirerObjectId: String = "",
    val admirerType: Int = 0,
    val createTime: String = "",
    val integral: Int = 0,
    val verbalTrick: String = "",
    val admirerUserId: String = "",
    val authorUserId: String = "",
    val authorUserNickname: String = ""
) : BaseEntity
