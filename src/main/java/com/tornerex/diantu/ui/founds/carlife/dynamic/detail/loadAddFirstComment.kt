/*
 * Wraps the add-first-comment request with a loading flag and error reporting. The flag is raised,
 * the request runs on Dispatchers.IO, and the flag is cleared in finally. This happens whether the
 * request succeeded, failed or was cancelled.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAddFirstComment(
    showDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    addFirstCommentRequestBody: AddFirstCommentRequestBody
) {
    //UI层面主线程
    if (showDialog) {
        // This is set before the IO switch, so the caller must already be on the main thread;
        // launchAddFirstComment ensures this.
        baseViewModel.showDialog.value = true
    }
    //请求结果
    try {
        //数据层面 IO线程
        withContext(Dispatchers.IO) {
            requestAddFirstComment(
                baseViewModel,
                viewModel,
                addFirstCommentRequestBody
            )
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine can finish cancelling; the finally block still
        // hides the dialog.
        if (e is CancellationException) throw e
        // Any failure but cancellation, network errors included, is reported through errorMessage
        // instead of being thrown to the caller.
        viewModel.errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        // With showDialog false, neither dialog update runs.
        if (showDialog) {
            baseViewModel.showDialog.value = false
        }
    }

}
