/*
 * Turns each upload batch response into one Unit for the downstream collector, first copying the
 * returned picture and video fields into the shared request body.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.response.UploadBatchResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddDynamicMapCollector(
    private val collector: FlowCollector<Unit>,
    private val req: AddDynamicRequestBody
) : FlowCollector<UploadBatchResponse> {
    override suspend fun emit(value: UploadBatchResponse) {
        req.compressPics = value.result.compressPics
        req.pics = value.result.pics
        req.video = value.result.video
        // The copy happens before this check, so a failed response still overwrites the fields of
        // req.
        if (!value.success) {
            throw IllegalStateException(value.message.toString())
        }
        collector.emit(Unit)
    }
}
