/*
 * Fetches club info with viewModel.mRepository.clubInfo on the caller's dispatcher.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//请求数据
suspend fun ClubInfoRequest(
    model: BaseViewModel,
    viewModel: CarCircleDetailViewModel,
    request: IdRequest
): Unit?
{
    val response =viewModel.mRepository.clubInfo(request)
    // Handling switches to Dispatchers.Main, and the handler's result is passed back: Unit when it
    // posted something, null when it did not.
    return withContext(Dispatchers.Main) {
       ClubInfoResponseHandler(response, model,viewModel)
    }
}
