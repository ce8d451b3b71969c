/*
 * Pairs an email string with a time string; both are empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SendMailBody(
    var email: String = "",
    var time: String = ""
) : BaseEntity
