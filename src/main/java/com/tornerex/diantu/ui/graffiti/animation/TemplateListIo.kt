package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TemplateListRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun templateListIo(
    isShowDialog: Boolean,
    viewModel: BaseViewModel,
    owner: GraffitiAnimationViewModel,
    request: TemplateListRequest
) {
    if (isShowDialog) viewModel.showDialog.value = true
    try {
        // Only the request leaves Main; the dialog flags stay on the caller's thread.
        withContext(Dispatchers.IO) {
            fetchTemplateList(viewModel, owner, request)
        }
    } catch (e: Throwable) {
        // Cancellation is passed on; other failures are swallowed, as the template list asks for
        // no error callback, and the host check does not change the outcome
        if (e is CancellationException) throw e
        e.message.toString().contains("Unable to resolve host")
    } finally {
        // Runs on success or failure, so a dialog shown above is always hidden afterwards.
        if (isShowDialog) viewModel.showDialog.value = false
    }
}
