/*
 * Runs the like-list request on the IO dispatcher and turns any thrown failure into a message on
 * the detail view model. When isShowDialog is true, it also raises and later clears the shared
 * loading flag around the request. dynamicAdmireListRequest does the fetch and posts the result
 * back on Main.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 显示加载框并在IO线程请求赞列表
 */
suspend fun dynamicAdmireListIo(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    requestBody: AdmireListRequestBody
) {
    // The flag is set before the try, so the finally block clears it whether the request returns,
    // throws or is cancelled.
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            dynamicAdmireListRequest(baseViewModel, viewModel, requestBody)
        }
    } catch (e: Throwable) {
        // Rethrowing cancellation lets coroutine cancellation propagate instead of being shown as
        // an error message.
        if (e is CancellationException) throw e
        // An unresolved-host failure is reported as the no-network message; any other throwable,
        // apart from cancellation, as an error message.
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.noNetworkMessage.value = e.message.toString()
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
