/*
 * Immutable wrapper for a single topic string, empty when omitted.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class TopicRequest(val topic: String = "") : BaseEntity
