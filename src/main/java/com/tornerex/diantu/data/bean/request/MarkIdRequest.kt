/*
 * Carries one markId string as a request body; it is empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class MarkIdRequest(
    var markId: String = ""
) : BaseEntity
