/*
 * Pairs currentLoginUserId with a scrawlId for a detail request; both are empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ScrawlDetailRequest(
    var currentLoginUserId: String = "",
    var scrawlId: String = ""
) : BaseEntity
