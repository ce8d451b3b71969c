/*
 * Carries a username and password pair as a request body, both empty strings by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class LoginReqBody(
    var username: String = "",
    var password: String = ""
) : BaseEntity
