/*
 * Request body saving a club notice's text; its id is nullable and null by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubSaveNoticeRequestBody(
    var clubId: String = "",
    var id: String? = null,
    var notice: String = ""
) : BaseEntity
