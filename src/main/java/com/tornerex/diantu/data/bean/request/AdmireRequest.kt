/*
 * Request body admiring an object of an integer type, with author id and integral held as a
 * string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AdmireRequest(
    var admirerObjectId: String = "",
    var type: Int = 0,
    var authorUserId: String = "",
    var integral: String = ""
) : BaseEntity
