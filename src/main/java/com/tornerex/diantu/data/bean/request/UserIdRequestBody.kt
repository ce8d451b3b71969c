package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * userId 请求体
 */
data class UserIdRequestBody(val userId: String = "") : BaseEntity
