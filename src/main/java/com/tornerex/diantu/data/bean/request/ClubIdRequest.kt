/*
 * Request body carrying a single club id, empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubIdRequest(
    var clubId: String = ""
) : BaseEntity
