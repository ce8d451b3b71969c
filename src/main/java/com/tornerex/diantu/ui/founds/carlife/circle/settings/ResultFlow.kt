/*
 * Wraps a response flow so collecting it yields Unit per successful response and stops at the
 * first unsuccessful one.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.model.BaseResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResultFlow(
    private val flow: Flow<BaseResponse>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(ResultCollector(collector))
    }
}
