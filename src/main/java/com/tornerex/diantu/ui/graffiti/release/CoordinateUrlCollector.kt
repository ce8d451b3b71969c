/*
 * Copies each response's result text into the request's coordinateUrl field, then forwards Unit
 * downstream on success.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import kotlinx.coroutines.flow.FlowCollector

class CoordinateUrlCollector<T>(private val collector: FlowCollector<Unit>, private val request: AddScrawlRequest) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        val response = value as BaseResponse
        // This is assigned before the success check, so a failed response still overwrites
        // coordinateUrl.
        request.coordinateUrl = response.result.toString()

                if (response.success) {
                    collector.emit(Unit)
                } else {
                    error(response.message.toString())
                }
    }
}
