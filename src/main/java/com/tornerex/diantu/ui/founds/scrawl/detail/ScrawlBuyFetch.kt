/*
 * Calls the repository's scrawlBuy on the current dispatcher, then switches to Main. There
 * ScrawlBuyResult turns the raw response into view-model state, using the request for its
 * scrawlId.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.data.bean.request.ScrawlBuyRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScrawlBuyFetch(
    private val viewModel: ScrawlDetailViewModel,
    private val request: ScrawlBuyRequest
) {
    suspend fun execute() {
        val httpResponse = viewModel.mRepository.scrawlBuy(request)
        withContext(Dispatchers.Main) {
            ScrawlBuyResult(
                httpResponse,
                viewModel,
                request

            ).execute()
        }
    }
}
