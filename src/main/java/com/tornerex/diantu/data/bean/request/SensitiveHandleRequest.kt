/*
 * Pairs content text with an emoji flag, which default to empty and false.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SensitiveHandleRequest(
    var content: String = "",
    var emoji: Boolean = false
) : BaseEntity
