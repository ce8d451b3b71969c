/*
 * Request body naming an account to delete by phone and email strings.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DeleteAccountRequest(
    var phone: String = "",
    var email: String = ""
) : BaseEntity
