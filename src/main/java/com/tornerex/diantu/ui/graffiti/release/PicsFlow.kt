/*
 * Adapts a source flow into a Flow<Unit>: each collect wraps the downstream collector in
 * PicsCollector, which fills the shared request first.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PicsFlow<T>(private val source: Flow<T>, private val request: AddScrawlRequest) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(PicsCollector(collector, request))
    }
}
