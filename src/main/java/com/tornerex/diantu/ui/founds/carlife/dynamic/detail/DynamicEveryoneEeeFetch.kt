/*
 * Fetches dynamicEveryoneEee data from the repository for the given request and passes the raw
 * response to DynamicEveryoneEeeResponseHandler on the main thread. Nothing here shows a dialog or
 * catches exceptions, so repository failures reach the caller.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicEveryoneEeeFetch(
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: DynamicEveryoneEeeRequest
) {
    suspend fun run() {
        val response = viewModel.mRepository.dynamicEveryoneEee(request)
        withContext(Dispatchers.Main) {
            DynamicEveryoneEeeResponseHandler(
                response,
                baseViewModel,
                viewModel
            ).run()
        }
    }
}
