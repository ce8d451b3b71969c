/*
 * Wraps an upload flow so that nothing runs until collect is called, which then collects the
 * source through an AddDynamicMapCollector that writes into req.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.response.UploadBatchResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将上传接口 [Flow] 转为最终业务结果 [Unit]，失败转为 [IllegalStateException]。
 *
 * 同时把上传响应字段写回 [req]。
 */
internal class AddDynamicMapFlow(
    private val source: Flow<UploadBatchResponse>,
    private val req: AddDynamicRequestBody
) : Flow<Unit> {

    /**
     * Each call collects source anew and writes into the same req instance.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(AddDynamicMapCollector(collector, req))
    }
}
