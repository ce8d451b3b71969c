/*
 * Runs after ServiceMessageMapCollector for each Unit. It copies the stored result string into
 * req.pics before passing the Unit on, so the request carries the uploaded picture reference.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ServiceMessagePicsCollector(
    private val collector: FlowCollector<Unit>,
    private val req: ServiceMessageRequestBody,
    private val verifyObject: Ref.ObjectRef<String>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        req.pics = verifyObject.element
        collector.emit(Unit)
    }
}
