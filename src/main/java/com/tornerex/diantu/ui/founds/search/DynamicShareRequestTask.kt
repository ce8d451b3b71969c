/*
 * Fetches the share result from the repository on the caller's dispatcher, then switches to the
 * main dispatcher to pass the raw Retrofit response to the response handler.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicShareRequestTask(
    private val model: BaseViewModel,
    private val viewModel: SearchResultViewModel,
    private val body: DynamicShareRequestBody,
) {
    private suspend fun makeRequest() {
        val response = viewModel.mRepository.dynamicShare(body)
        // The handler assigns value on view-model fields, so it has to run on Main.
        withContext(Dispatchers.Main) {
            DynamicShareResponseHandler(response, model, viewModel).handle()
        }
    }

    suspend fun run() {
        makeRequest()
    }
}
