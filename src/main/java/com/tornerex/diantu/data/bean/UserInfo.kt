/*
 * Holds one user's profile data, such as counts, level experience, contact and account fields, and
 * this viewer's follow and block flags, as a data class marked as a BaseEntity.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * Only isAttention, blackStatus, bindingPwd, imAccountId and age are var, so those can change on
 * an existing instance; isAttention and blackStatus default to 0, and imAccountId and age default
 * to null.
 */
data class UserInfo(
    //关注数量
    val attentionNum: Int,
    val avatar: String,
    //背景图
    val backgroundImage: String,
    val briefIntroduction: String,
    val email: String,
    //粉丝数量
    val fansNum: Int,
    val id: String,
    val integral: Int,
    val ipBelong: String,
    //等级
    val level: Int,
    //等级会员经验
    val levelExp: Int,
    //获赞数量
    val likeNum: Int,
    val nickname: String,
    val phone: String,
    val sex: Int,
    val thirdType: String,
    //升级所需经验
    val upgradeExp: Int,
    val username: String,
    //是否已关注该用户
    var isAttention: Int = 0,
    //是否拉黑该用户
    var blackStatus: Int = 0,
    var bindingPwd: String,
    // IM 账号（聊天、加好友）
    var imAccountId: String? = null,
    // 年龄（另一用户主页）
    var age: Int? = null,
) : BaseEntity
