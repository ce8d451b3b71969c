/*
 * Request body liking or unliking an object, with flag and type held as strings.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DynamicGiveLikeRequestBody(
    var giveLikeFlag: String = "",
    var giveLikeObjectId: String = "",
    var type: String = ""
) : BaseEntity
