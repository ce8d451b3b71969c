package com.android.ddat.activity.entity

/**
 * 活动详情图片信息
 */
data class ActivityImageEntity(
    val imageUrl: String,
    val originImageUrl: String? = null,
    val height: Int? = null,
    val width: Int? = null,
)
