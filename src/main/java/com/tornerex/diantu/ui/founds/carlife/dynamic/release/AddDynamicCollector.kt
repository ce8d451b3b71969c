/*
 * Connects a flow to the release view model: each emitted Unit triggers addDynamic with the
 * request body fixed at construction.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import kotlinx.coroutines.flow.FlowCollector

internal class AddDynamicCollector(
    private val viewModel: ReleaseDynamicViewModel,
    private val req: AddDynamicRequestBody
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        this.viewModel.addDynamic(req)
    }
}
