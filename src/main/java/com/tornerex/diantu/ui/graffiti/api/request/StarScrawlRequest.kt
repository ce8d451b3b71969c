package com.tornerex.diantu.ui.graffiti.api.request

/**
 * @Description 点赞涂鸦请求实体类
 */
data class StarScrawlRequest(
    val maxHigh: String,
    val maxWith: String,
    val pageNum: Int,
    val pageSize: Int,
)
