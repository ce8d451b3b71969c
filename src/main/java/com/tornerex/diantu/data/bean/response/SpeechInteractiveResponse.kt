/*
 * Carries one context string from a response; it is empty by default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class SpeechInteractiveResponse(
    var context: String = ""
) : BaseEntity
