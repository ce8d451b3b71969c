package com.tornerex.diantu.ui.graffiti.graffiti.callback

import android.graphics.Bitmap

import com.tornerex.diantu.data.bean.response.StickersResponse

/**
 * 数据回调
 */
data class TextImageParseCallback(
    /**
     * 返回的原始数据
     */
    val stickersResponse: StickersResponse,
    /**
     * base64编码
     */
    val base64: String,
    /**
     * 图片位图
     */
    val bitmap: Bitmap,
)
