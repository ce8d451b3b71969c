/*
 * Carries one optional count type that defaults to null, so MessageReadRequest() needs no
 * arguments.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class MessageReadRequest(
    val countType: String? = null
) : BaseEntity
