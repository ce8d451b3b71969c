/*
 * Carries the code, verifyObject, type, password and repeatPassword strings for a password
 * request, all empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SetPasswordRequestBody(
    var code: String = "",
    var verifyObject: String = "",
    var type: String = "",
    var password: String = "",
    var repeatPassword: String = ""
) : BaseEntity
