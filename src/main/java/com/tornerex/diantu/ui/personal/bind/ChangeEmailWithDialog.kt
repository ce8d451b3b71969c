/*
 * Runs the email change on the IO dispatcher, raising the dialog flag around it when asked, and
 * puts any thrown error's message into errorMessage.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.diantu.data.bean.request.ChangeEmailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BindViewModel.changeEmailWithDialog(
    request: ChangeEmailRequest,
    isShowDialog: Boolean
){
    // Set before the request starts, so the dialog shows while it runs.
    if (isShowDialog) showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            sendChangeEmail(request)
        }
    } catch (e: Throwable) {
        errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        // In finally, so the dialog clears after success or failure.
        if (isShowDialog) showDialog.value = false
    }
}
