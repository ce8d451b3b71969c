/*
 * Wraps the template image list request in an optional loading dialog. The dialog flag is switched
 * on before the request runs on the IO dispatcher. It is switched off in finally, so it is cleared
 * after success, failure or cancellation.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TemplateImageListRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun templateImageListTryBlock(
    isShowDialog: Boolean, model: BaseViewModel, viewModel: GraffitiAnimationViewModel,
    request: TemplateImageListRequest
) {
    // Failures other than cancellation are caught here and not rethrown, so callers return normally unless cancelled.
    model.apply {
        if (isShowDialog) {
            showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                templateImageListRequestBlock(model, viewModel, request)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled.
            if (e is CancellationException) throw e
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        } finally {
            if (isShowDialog) {
                showDialog.value = false
            }
        }
    }
}
