/*
 * Checks each upstream response's success flag without touching any request, and emits Unit
 * downstream on success.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class PlainResponseCollector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val response = value as BaseResponse

                if (response.success) {
                    collector.emit(Unit)
                } else {
                    // error throws IllegalStateException carrying the server message, which ends
                    // collection of the source.
                    error(response.message.toString())
                }
    }
}
