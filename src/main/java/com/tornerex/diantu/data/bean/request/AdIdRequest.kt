/*
 * Request body carrying a single ad id string, empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AdIdRequest(
    var id: String = ""
) : BaseEntity
