/*
 * Sends the message-read request off the main thread, shows the shared loading dialog around it
 * when asked, and routes failures into errorMessage.
 */
package com.tornerex.diantu.ui.message

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.MessageReadRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 在子线程发起网络请求
suspend fun MessageViewModel.messageReadOnIo(
    showDialog: Boolean,
    model: BaseViewModel,
    messageReadRequest: MessageReadRequest
) {
    if (showDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            callMessageRead(model, messageReadRequest)
        }
    } catch (e: Throwable) {
        // Host-resolution failures are dropped without touching errorMessage; the message of any
        // other throwable, even a null one, is published there.
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // Runs on success, failure or cancellation, clearing the dialog only when this call raised
        // it.
        if (showDialog) {
            model.showDialog.value = false
        }
    }
}
