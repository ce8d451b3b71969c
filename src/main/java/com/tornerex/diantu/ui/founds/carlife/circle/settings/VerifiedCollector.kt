/*
 * Checks each response like the plain result check, but first saves its result as text in a shared
 * reference that the caller reads after collection.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.model.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

internal class VerifiedCollector(
    private val downstream: FlowCollector<Unit>,
    private val verifyObject: Ref.ObjectRef<String?>
) : FlowCollector<BaseResponse> {
    override suspend fun emit(value: BaseResponse) {
        // The result is kept even when the response is unsuccessful
        verifyObject.element = value.result.toString()
        // Throwing here leaves the failed response's result in the reference, and a null result is
        // stored as "null".
        if (!value.success) {
            val message = value.message
            throw IllegalStateException(message.toString())
        }
        downstream.emit(Unit)
    }
}
