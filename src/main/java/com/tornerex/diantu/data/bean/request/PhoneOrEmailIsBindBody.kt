/*
 * Request body pairing a type string with the value to check; both default to empty.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class PhoneOrEmailIsBindBody(
    val type: String = "",
    val verifyObject: String = ""
) : BaseEntity
