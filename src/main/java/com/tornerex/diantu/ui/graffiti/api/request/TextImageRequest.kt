package com.tornerex.diantu.ui.graffiti.api.request

/**
 * @Description 文字图片请求实体类
 */
data class TextImageRequest(
    val pageNo: Int,
    val pageSize: Int,
    val wide:Int,
    val high:Int
)
