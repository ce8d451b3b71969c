/*
 * Runs on the IO dispatcher and fetches the page through the view model's repository, then
 * switches to main to parse the response. Exceptions from the call propagate to the catch in
 * scrawlPageOtherLaunchBlock.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailViewModel.scrawlPageOtherRequestBlock(
    model: BaseViewModel, //页面状态viewmodel
    viewModel: ScrawlDetailViewModel,//逻辑viewmodel
    request: PaggingScrawlPageOtherRequest,//逻辑bean
) {
    val response = viewModel.mRepository.scrawlPageOther(request)
    withContext(Dispatchers.Main) {
        scrawlPageOtherResponseBlock(response, model, viewModel)
    }
}
