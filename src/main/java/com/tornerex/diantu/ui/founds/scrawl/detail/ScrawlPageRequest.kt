/*
 * Fetches a scrawl page from the repository on the calling dispatcher, then passes the response to
 * the result handler on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlDetailViewModel.requestScrawlPage(
    baseViewModel: BaseViewModel,
    request: PaggingScrawRequestBody,
) {
    val response = mRepository.scrawlPage(request)
    withContext(Dispatchers.Main) {
        handleScrawlPageResult(response, baseViewModel)
    }
}
