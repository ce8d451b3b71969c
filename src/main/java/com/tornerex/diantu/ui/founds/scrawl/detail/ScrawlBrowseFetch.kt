package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScrawlBrowseFetch(
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val request: ScrawlBrowseRequest,
    private val requestBrowse: ScrawlBrowseRequest
) {
    /**
     * Sends request and gives the response to ScrawlDetailViewModelScrawlBrowseInner on Main. requestBrowse goes only
     * to the handler and is never sent.
     */
    suspend fun execute() {
        val response = viewModel.mRepository.scrawlBrowse(request)
        withContext(Dispatchers.Main) {
            ScrawlDetailViewModelScrawlBrowseInner(response, baseViewModel, viewModel, requestBrowse).run()
        }
    }
}
