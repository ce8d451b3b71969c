/*
 * Request body holding one integer appType, zero by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ApptypeRequest(
    var appType: Int = 0
) : BaseEntity
