/*
 * Carries browseObjectId, currentLoginUserId and an integer type for a browse request, with empty
 * and 0 defaults.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ScrawlBrowseRequest(
    var browseObjectId: String = "",
    var currentLoginUserId: String = "",
    var type: Int = 0
) : BaseEntity
