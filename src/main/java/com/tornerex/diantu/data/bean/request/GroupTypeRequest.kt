/*
 * Carries one integer type value as a request body; it defaults to 0.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class GroupTypeRequest(
    var type: Int = 0
) : BaseEntity
