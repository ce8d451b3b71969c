/*
 * Same fields as the add-address body plus the id of the address being edited; isDefault is a
 * string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddressEditRequest(
    var address: String = "",
    var area: String = "",
    var consignee: String = "",
    var currentLoginUserId: String = "",
    var id: String = "",
    var isDefault: String = "",
    var phone: String = ""
) : BaseEntity
