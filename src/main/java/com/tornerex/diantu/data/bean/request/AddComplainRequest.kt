/*
 * Request body for a complaint about an author or scrawl, with content, integer reason and type
 * codes, phone and pictures string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddComplainRequest(
    var authorUserId: String = "",
    var content: String = "",
    var scrawlId: String = "",
    var reason: Int = 0,
    var type: Int = 0,
    var currentLoginUserId: String = "",
    var phone: String = "",
    var pics: String = ""
) : BaseEntity
