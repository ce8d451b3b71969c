/*
 * Wraps the guide query in a loading-dialog flag: the flag is raised, guideQueryIoBlock runs on
 * the IO dispatcher, and any failure other than cancellation puts its message on errorMessage.
 * Callers should already be on the main thread, as guideQueryOnMain ensures.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RegisterViewModel.guideQueryWithDialog(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    registerViewModel: RegisterViewModel,
    request: GuideTypeRequest,
    localPath: String,
    otherRequest: GuideTypeRequest
) {
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        withContext(Dispatchers.IO) { guideQueryIoBlock(baseViewModel, registerViewModel, request, localPath, otherRequest) }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops instead of reporting an error.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            registerViewModel.errorMessage.value = e.message
        } else {
            registerViewModel.errorMessage.value = e.message
        }
    } finally {
        // Being in finally, the flag is lowered on success, failure or cancellation alike.
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
