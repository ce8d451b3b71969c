/*
 * Fetches the attention page from the repository on the caller's dispatcher, then hands the
 * response to the response handler on the main thread.
 */
package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionPageRequestRunner(
    private val baseModel: BaseViewModel,
    private val viewModel: FollowViewModel,
    private val request: AttentionRequest
) {

    suspend fun run() {
        // Exceptions from this call propagate up to AttentionPageErrorHandler.
        val response = viewModel.mRepository.attentionPage(request)
        withContext(Dispatchers.Main) {
            AttentionPageResponseHandler(response, baseModel, viewModel).handle()
        }
    }
}
