/*
 * Calls the repository's dynamicGiveLike on the caller's dispatcher. It then passes the Retrofit
 * response to DynamicGiveLikeResponseHandler on Dispatchers.Main, so the LiveData writes run on
 * the main thread, and returns the handler's Unit or null.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicGiveLikeFetch(
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: DynamicGiveLikeRequestBody
) {
    suspend fun invokeSuspend(): Any? {
        val apiResponse = viewModel.mRepository.dynamicGiveLike(request)
        return withContext(Dispatchers.Main) {
            DynamicGiveLikeResponseHandler(apiResponse, baseViewModel, viewModel).handle()
        }
    }
}
