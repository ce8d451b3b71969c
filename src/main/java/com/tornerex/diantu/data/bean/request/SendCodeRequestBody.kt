/*
 * Carries the verifyObject, type and useType strings for a send-code request, all empty by
 * default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SendCodeRequestBody(
    var verifyObject: String = "",
    var type: String = "",
    var useType: String = ""
) : BaseEntity
