/*
 * Request body naming the logged-in user and the address id to remove.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddressRemoveRequest(
    var currentLoginUserId: String = "",
    var id: String = ""
) : BaseEntity
