/*
 * Read-only record of one posted item with author details, content, pictures string, topic, area,
 * time and like/comment counts; every field defaults to empty or zero.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class DynamicBean(
    val avatar: String = "",
    val commentNum: Int = 0,
    val content: String = "",
    val createTime: String = "",
    val dynamicId: String = "",
    val isAttention: Int = 0,
    val likeNum: Int = 0,
    val nickname: String = "",
    val pics: String = "",
    val publishArea: String = "",
    val topic: String = "",
    val userId: String = "",
) : BaseEntity
