/*
 * Performs the repository call off the main thread and hands the Retrofit response to
 * handleDynamicEveryoneEeeResponse on Main, so all result and error values are set from the main
 * thread.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.dynamicEveryoneEeeRequest(model: BaseViewModel, viewModel: CarCircleDetailViewModel, request: DynamicEveryoneEeeRequest) {
    val response = mRepository.dynamicEveryoneEee(request)
    withContext(Dispatchers.Main) {
        viewModel.handleDynamicEveryoneEeeResponse(response, model, viewModel)
    }
}
