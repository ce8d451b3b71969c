/*
 * Calls the repository's dynamicRemove on the caller's dispatcher, which is IO when reached
 * through dynamicRemoveGuarded. It then switches to Main so handleDynamicRemoveResponse can write
 * its values, and returns that handler's result.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dynamicRemoveRequest(
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    request: IdRequest
): Any? {
    val response = viewModel.mRepository.dynamicRemove(request)
    return withContext(Dispatchers.Main) {
        handleDynamicRemoveResponse(response, model, viewModel)
    }
}
