/*
 * Wraps a response flow so every collection runs through the result-recording check.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.model.BaseResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

internal class VerifiedFlow(private val flow: Flow<BaseResponse>, private val verifyObject: Ref.ObjectRef<String?>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect makes a new collector but shares verifyObject, so a later run overwrites
        // the earlier value.
        flow.collect(VerifiedCollector(collector, verifyObject))
    }
}
