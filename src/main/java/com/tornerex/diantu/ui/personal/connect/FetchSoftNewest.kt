/*
 * Requests the newest software info for the given request on the caller's dispatcher, then hands
 * the raw Retrofit response to handleSoftNewestResponse on the main thread.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchSoftNewest(
    model: BaseViewModel,
    viewModel: ConnectViewModel,
    softNewestRequest: SoftNewestRequest
) {

    val response = viewModel.mRepository.softNewest(softNewestRequest)
    withContext(Dispatchers.Main) {
        handleSoftNewestResponse(response, model, viewModel)
    }
}
