/*
 * Bundles the six string fields of a registration request; every field defaults to empty, so
 * Kotlin also generates a no-argument constructor.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class RegisterBody(
    var code: String = "",
    var password: String = "",
    var verifyObject: String = "",
    var registerType: String = "",
    var repeatPassword: String = "",
    var username: String = ""
) : BaseEntity
