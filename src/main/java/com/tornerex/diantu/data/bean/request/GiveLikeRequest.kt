/*
 * Request body for a like by the logged-in user, with flag, type, scrawl title, object id and
 * author id, all strings.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class GiveLikeRequest(
    var currentLoginUserId: String = "",
    var giveLikeFlag: String = "",
    var scrawlTitle: String = "",
    var giveLikeObjectId: String = "",
    var type: String = "",
    var authorUserId: String = ""
) : BaseEntity
