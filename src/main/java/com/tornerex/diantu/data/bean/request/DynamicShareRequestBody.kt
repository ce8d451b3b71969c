/*
 * Request body recording a share of a scrawl through a named channel string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DynamicShareRequestBody(
    var scrawlId: String = "",
    var channel: String = ""
) : BaseEntity
