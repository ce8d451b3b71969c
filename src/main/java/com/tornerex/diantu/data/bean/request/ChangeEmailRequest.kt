/*
 * Request body changing the logged-in user's email: new email and code, plus the original email
 * and its code.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ChangeEmailRequest(
    var email: String = "",
    var emailCode: String = "",
    var currentLoginUserId: String = "",
    var originalEmail: String = "",
    var originalEmailCode: String = ""
) : BaseEntity
