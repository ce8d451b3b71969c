/*
 * Request body binding an email and its verification code to the logged-in user.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class BindEmailRequest(
    var currentLoginUserId: String = "",
    var email: String = "",
    var emailCode: String = ""
) : BaseEntity
