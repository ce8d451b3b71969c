/*
 * Fetches a page of scrawls through the view model's repository on the caller's dispatcher, which
 * is IO from the guard. It then passes the raw HTTP response to ScrawlPageMeResponseHandler on
 * Main.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrawlPageMeRequest(
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val request: PaggingRequestBody
) {
    suspend fun run() {
        val httpResponse = viewModel.mRepository.scrawlPageMe(request)
        // The handler writes view-model values, so it runs on Main.
        withContext(Dispatchers.Main) {
            ScrawlPageMeResponseHandler(httpResponse, baseViewModel, viewModel).handle()
        }
    }
}
