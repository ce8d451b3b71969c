/*
 * Request for comments on a scrawl or dynamic: first- and second-level comment ids, first-level
 * page number, second-level page number and size, and a type string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class FirstCommentRequestBody(
    var firstCommentId: String = "",
    var scrawlId: String = "",
    var firstPageNum: Int = 0,
    var secondPageNum: Int = 0,
    var secondPageSize: Int = 0,
    var secondCommentId: String = "",
    var type: String = "",
    var dynamicId: String = ""
) : BaseEntity
