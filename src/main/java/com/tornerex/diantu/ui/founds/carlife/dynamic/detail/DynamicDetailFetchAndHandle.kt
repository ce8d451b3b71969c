/*
 * Fetches the dynamic detail for the given IdRequest from the repository, then hands the response
 * to dynamicDetailResponse on the main thread so view-model state is updated there.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicDetailFetchAndHandle(
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: IdRequest
) {
    suspend fun run() {
        // Runs on the caller's dispatcher, which is Dispatchers.IO when started from
        // DynamicDetailIoLaunch.
        val response = viewModel.mRepository.dynamicDetail(request)
            withContext(Dispatchers.Main) {
                dynamicDetailResponse(response, baseViewModel, viewModel)
            }
    }
}
