/*
 * Carries the code, phone and smsCode strings for a bind request, all empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class WxBindPhoneRequest(
    var code: String = "",
    var phone: String = "",
    var smsCode: String = ""
) : BaseEntity
