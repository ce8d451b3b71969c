/*
 * Runs guideQueryBody on the main dispatcher, forwarding the flag, base model and request and
 * passing viewModel for three of its parameters, so the receiver itself is never used.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceDetailViewModel.guideQueryWithContext(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel,
    request: GuideTypeRequest
) = withContext(Dispatchers.Main) {
    viewModel.guideQueryBody(
        isShowDialog,
        model,
        viewModel,
        viewModel,
        request,
        viewModel
    )
}
