/*
 * Runs the sensitive-handle request with an optional progress dialog. The request runs on the IO
 * dispatcher. Any thrown error becomes an error message on the view model, unless it is a
 * host-resolution failure.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SensitiveHandleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SensitiveHandleCatchCoroutine(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: SpeechInteractiveViewModel,
    private val request: SensitiveHandleRequest,
) {
    suspend operator fun invoke() {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                SensitiveHandleRequestCoroutine(
                    baseViewModel, viewModel, request
                ).invoke()
            }
        } catch (throwable: Throwable) {
            // A null message becomes the text "null" here, so it does not match and posts a null
            // error.
            if (throwable.message.toString().contains("Unable to resolve host")) {
                // Host resolution failures are not reported to the user
            } else {
                viewModel.sensitiveErrorMsg.value = throwable.message
            }
        } finally {
            // Runs in finally, so the dialog is cleared after success, failure or cancellation
            // alike.
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
