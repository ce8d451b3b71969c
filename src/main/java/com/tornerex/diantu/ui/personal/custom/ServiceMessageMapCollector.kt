/*
 * Turns each upload response into a Unit. It stores the result string in verifyObject first, then
 * throws IllegalStateException with the response message if success is false, which ends the flow.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.model.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ServiceMessageMapCollector(
    private val collector: FlowCollector<Unit>,
    private val verifyObject: Ref.ObjectRef<String>
) :
    FlowCollector<BaseResponse> {

    override suspend fun emit(value: BaseResponse) {
        verifyObject.element = value.result.toString()
        if (!value.success) {
            throw IllegalStateException(value.message.toString())
        }
        collector.emit(Unit)
    }
}
