/*
 * Calls the repository's removeFirstComment in the caller's coroutine context. It then hands the
 * Retrofit response to removeFirstCommentResponse on the main dispatcher, where the result and
 * error values are written.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun ScrawlDetailViewModel.removeFirstComment(
    baseViewModel: BaseViewModel,
    request: IdRequest
) {
    val httpResponse = mRepository.removeFirstComment(request)
    withContext(Dispatchers.Main) {
        removeFirstCommentResponse(
            httpResponse,
            baseViewModel,
            request
        )
    }
}
