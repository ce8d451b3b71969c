/*
 * Fetches scrawl detail from the repository, then hands the raw Retrofit response to
 * handleScrawlDetailResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

suspend fun fetchScrawlDetail(
    model: BaseViewModel,
    viewModel: ScrawlDetailViewModel,
    request: ScrawlDetailRequest,
) {
    val response: Response<*> = viewModel.mRepository.scrawlDetail(request)
    // The handler's `.value` writes run on Main here, not on the caller's IO dispatcher set by
    // scrawlDetailWithDialog.
    withContext(Dispatchers.Main) {
        handleScrawlDetailResponse(response, model, viewModel)
    }
}
