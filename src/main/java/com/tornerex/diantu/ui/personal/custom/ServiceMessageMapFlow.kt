/*
 * Collecting this flow collects the upstream flow with a ServiceMessageFlowCollector, which
 * receives the downstream collector, the request body and the shared verifyObject reference; this
 * class emits nothing itself.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ServiceMessageMapFlow(
    private val flow: Flow<Any>,
    private val requestBody: ServiceMessageRequestBody,
    private val verifyObject: Ref.ObjectRef<Any?>,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            ServiceMessageFlowCollector(
                collector, requestBody, verifyObject
            )
        )
    }
}
