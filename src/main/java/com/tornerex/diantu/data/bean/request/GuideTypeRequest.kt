/*
 * Carries one integer guideType value as a request body; it defaults to 0.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class GuideTypeRequest(
    var guideType: Int = 0
) : BaseEntity
