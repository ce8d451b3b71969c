/*
 * Wraps the upload response flow so that ServiceMessageMapCollector checks each response and
 * records it in the shared verifyObject before a Unit goes downstream.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.model.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ServiceMessageMap(
    private val flow: Flow<BaseResponse>,
    private val verifyObject: Ref.ObjectRef<String>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(ServiceMessageMapCollector(collector, verifyObject))
    }
}
