/*
 * Wraps a source flow so each collect passes values through PlainResponseCollector, yielding only
 * Unit signals.
 */
package com.tornerex.diantu.ui.graffiti.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlainResponseFlow<T>(private val source: Flow<T>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(PlainResponseCollector(collector))
    }
}
