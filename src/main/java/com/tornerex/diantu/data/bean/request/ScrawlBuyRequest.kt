/*
 * Pairs a scrawlId with chargeIntegral, which is a nullable Int that defaults to 0.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ScrawlBuyRequest(
    var chargeIntegral: Int? = 0,
    var scrawlId: String = ""
) : BaseEntity
