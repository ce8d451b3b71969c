/*
 * Pairs a phone string with a time string; both are empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SendSmsBody(
    var phone: String = "",
    var time: String = ""
) : BaseEntity
