/*
 * Calls the scrawlPageMe repository request on the caller's dispatcher, then passes the response
 * to handleScrawlPageMeResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun GalleryViewModel.scrawlPageMeFetch(
    baseViewModel: BaseViewModel,
    viewModel: GalleryViewModel,
    body: PaggingRequestBody
) {
    val response = viewModel.mRepository.scrawlPageMe(body)
    // The handler writes observable view-model fields, so it runs on Main.
    withContext(Dispatchers.Main) {
        handleScrawlPageMeResponse(response, baseViewModel, viewModel)
    }
}
