/*
 * Request body for a new delivery address with area, consignee, phone, owning user, and an
 * isDefault flag held as a string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddressAddRequest(
    var address: String = "",
    var area: String = "",
    var consignee: String = "",
    var currentLoginUserId: String = "",
    var isDefault: String = "",
    var phone: String = ""
) : BaseEntity
