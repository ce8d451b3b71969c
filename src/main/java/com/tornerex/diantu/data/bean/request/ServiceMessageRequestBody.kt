/*
 * Carries the content, currentLoginUserId, imageUrl and pics strings for a service message
 * request; all are empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ServiceMessageRequestBody(
    var content: String = "",
    var currentLoginUserId: String = "",
    var imageUrl: String = "",
    var pics: String = ""
) : BaseEntity
