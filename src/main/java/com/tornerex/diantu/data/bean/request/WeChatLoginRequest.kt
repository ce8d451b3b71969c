package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * 微信登录请求体
 */
data class WeChatLoginRequest(val code:String) : BaseEntity
