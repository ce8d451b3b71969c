/*
 * Sends deleteScrawlRequest through the repository on the caller's dispatcher, which is IO when
 * reached from deleteScrawlOnIo, then passes the raw response to handleDeleteScrawlResponse on the
 * main dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun ScrawlDetailViewModel.fetchDeleteScrawl(
    model: BaseViewModel,
    intoRequest: DeleteScrawlRequest,
    deleteScrawlRequest: DeleteScrawlRequest
) {
    val response: Response<BaseResponse> =
        mRepository.deleteScrawl(deleteScrawlRequest)
    // Switching back keeps every state update on the main thread.
    withContext(Dispatchers.Main) {
        handleDeleteScrawlResponse(model, intoRequest, response)
    }
}
