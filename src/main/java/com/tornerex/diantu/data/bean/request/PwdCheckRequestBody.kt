/*
 * Request body holding a single mutable password string, empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class PwdCheckRequestBody(
    var password: String = ""
) : BaseEntity
