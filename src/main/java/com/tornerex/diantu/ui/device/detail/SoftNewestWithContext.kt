/*
 * Switches to the main dispatcher before calling softNewestWithDialog, so its dialog flag and
 * LiveData writes start on the main thread; the receiver is unused.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceDetailViewModel.softNewestWithContext(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel,
    request: SoftNewestRequest
) = withContext(Dispatchers.Main) {
    viewModel.softNewestWithDialog(
        isShowDialog,
        model,
        viewModel,
        request
    )
}
