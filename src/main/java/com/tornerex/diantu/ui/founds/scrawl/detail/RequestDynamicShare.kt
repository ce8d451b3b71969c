/*
 * Sends the share body through mRepository.dynamicShare and passes the response to
 * handleDynamicShareResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun requestDynamicShare(
    mViewModel: ScrawlDetailViewModel,
    model: BaseViewModel,
    body: DynamicShareRequestBody
) {
    // Exceptions from this call are not caught here; they propagate to
    // dynamicShareWithErrorHandling.
    val response: Response<*> = mViewModel.mRepository.dynamicShare(body)
    withContext(Dispatchers.Main) {
        handleDynamicShareResponse(response, model)
    }
}
