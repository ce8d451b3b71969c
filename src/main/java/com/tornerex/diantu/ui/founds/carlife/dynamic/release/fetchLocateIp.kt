package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the request on the caller's dispatcher, then handles the response on the main thread.
internal suspend fun fetchLocateIp(viewModel: ReleaseDynamicViewModel, model: BaseViewModel) {
    val response = viewModel.mRepository.locateIp()
    // Switch back to Main so the response handler runs on the main thread, even when called from
    // IO.
    withContext(Dispatchers.Main) {
        handleLocateIpResponse(response, model, viewModel)
    }
}
