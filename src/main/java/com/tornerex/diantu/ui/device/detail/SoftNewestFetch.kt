/*
 * Requests the newest software version through the repository on the calling dispatcher, then
 * switches to the main dispatcher to pass the response to handleSoftNewestResponse and return its
 * result.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceDetailViewModel.fetchSoftNewest(
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel,
    request: SoftNewestRequest
): Unit? {
    val response = viewModel.mRepository.softNewest(request)
    return withContext(Dispatchers.Main) {
        viewModel.handleSoftNewestResponse(response, model, viewModel)
    }
}
