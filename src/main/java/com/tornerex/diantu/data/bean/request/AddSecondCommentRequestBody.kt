/*
 * Request body for a reply comment: its text plus first- and second-level comment ids.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddSecondCommentRequestBody(
    var content: String = "",
    var firstCommentId: String = "",
    var secondCommentId: String = ""
) : BaseEntity
