/*
 * Request body with a club id, a type string and a verifyObject value.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubEditRequestBody(
    var verifyObject: String = "",
    var id: String = "",
    var type: String = ""
) : BaseEntity
