/*
 * Runs the everyone-eee IO body on Dispatchers.IO, bracketed by an optional loading dialog on
 * baseViewModel.showDialog. The flag is set before the switch and cleared in finally, so it is
 * reset after success, failure and cancellation alike.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicEveryoneEeeIoLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: DynamicEveryoneEeeRequest
) {
    suspend fun invokeSuspend() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            // withContext suspends until the body returns or throws, so the finally block runs
            // only after the IO work has ended.
            withContext(Dispatchers.IO) {
                dynamicEveryoneEeeIoBody(baseViewModel, viewModel, request, viewModel, viewModel)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as an
            // error.
            if (e is CancellationException) throw e
            // Any other throwable from the IO body lands in errorMessage. The message can be null.
            val message = e.message
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = message
            } else {
                viewModel.errorMessage.value = message
            }
        } finally {
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
