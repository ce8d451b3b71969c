/*
 * Carries one bindingPwd string from a response; it is empty by default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class BindingPwdResponse(
    var bindingPwd: String = ""
) : BaseEntity
