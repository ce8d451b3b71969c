/*
 * Performs the scrawl detail request through the view model's repository, then passes the response
 * and both view models to scrawlDetailResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.personal.message

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Calls the repository and hands the response back to the main dispatcher. */
class ScrawlDetailFetch(
    private val model: BaseViewModel,
    private val viewModel: MessageDetailViewModel,
    private val req: ScrawlDetailRequest,
) {
    suspend operator fun invoke() = run {
        // Runs on the caller's dispatcher; ScrawlDetailIo invokes this inside Dispatchers.IO.
        val response = viewModel.mRepository.scrawlDetail(req)
        withContext(Dispatchers.Main) {
            scrawlDetailResponse(response, model, viewModel)
        }
    }
}
