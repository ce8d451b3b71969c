/*
 * Request body binding a phone with its SMS code for the logged-in user, plus an originalSmsCode
 * string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class BindPhoneRequest(
    var currentLoginUserId: String = "",
    var phone: String = "",
    var smsCode: String = "",
    var originalSmsCode: String = ""
) : BaseEntity
