/*
 * Wraps the IO fetch in an optional loading dialog and error reporting. The dialog flag is raised
 * first, then fetchTimesOnIo runs on IO and any failure message goes to errorMessage. The finally
 * block lowers the flag again whether the fetch succeeds, fails or is cancelled.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SpeechInteractiveViewModel.fetchTimesWithErrors(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: SpeechInteractiveViewModel,
    body: UserIdRequestBody,
    body1: UserIdRequestBody
) {
    if (isShowDialog)
        model.showDialog.value = true
    try {
        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                viewModel.fetchTimesOnIo(model, viewModel, body, body1)
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            throwable.message.apply {
                // Host-resolution failures are not reported to the user
                if (this.toString().contains("Unable to resolve host")) {
                } else {
                    // A null message is stored as null, because its toString() gives "null", which
                    // does not match the host check.
                    viewModel.errorMessage.value = this
                }
            }
        }
    } finally {
        if (isShowDialog)
            model.showDialog.value = false
    }
}
