/*
 * Request body changing the logged-in user's password: old password, new password and its repeat.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ChangePwdRequest(
    var currentLoginUserId: String = "",
    var oldPassword: String = "",
    var password: String = "",
    var repeatPassword: String = ""
) : BaseEntity
