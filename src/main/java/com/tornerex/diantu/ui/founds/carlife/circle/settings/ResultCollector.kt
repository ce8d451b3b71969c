/*
 * Turns each response into a bare signal: an unsuccessful response throws, and a successful one
 * passes Unit downstream.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.model.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<BaseResponse> {
    override suspend fun emit(value: BaseResponse) {
        if (!value.success) {
            val message = value.message
            // A null message becomes the text "null" through toString.
            throw IllegalStateException(message.toString())
        }
        downstream.emit(Unit)
    }
}
