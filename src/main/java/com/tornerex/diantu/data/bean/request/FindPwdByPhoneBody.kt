/*
 * Carries phone, smsCode, password and repeatPassword; all four must be given because none has a
 * default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class FindPwdByPhoneBody(
    val phone: String,
    val smsCode: String,
    val password: String,
    val repeatPassword: String
) : BaseEntity
