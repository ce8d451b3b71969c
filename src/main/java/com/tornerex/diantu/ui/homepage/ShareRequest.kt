/*
 * Requests a share for userId through the repository, then switches to the main dispatcher so
 * handleShareResponse can set view-model values.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareRequest(
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    userId: String,
) {
    val response = viewModel.mRepository.share(userId)
    withContext(Dispatchers.Main) {
        handleShareResponse(response, model)
    }
}
