/*
 * Request body checking a verification code against its verifyObject under a type string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class CheckCodeRequestBody(
    var code: String = "",
    var verifyObject: String = "",
    var type: String = ""
) : BaseEntity
