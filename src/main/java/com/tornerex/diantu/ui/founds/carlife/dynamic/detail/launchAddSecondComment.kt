/*
 * Sends an add-second-comment request through mRepository on the IO dispatcher and passes the
 * response to handleAddSecondCommentResponse on the main thread. If isShowDialog is true, the
 * passed model's showDialog flag is raised for the length of the call. Errors other than
 * cancellation are posted to errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicDetailViewModel.launchAddSecondComment(
    isShowDialog: Boolean,
    model: BaseViewModel,
    requestBody: AddSecondCommentRequestBody
) {
    withContext(Dispatchers.Main) {
        // The flag is raised before the request so the dialog covers the whole call, and the
        // finally block clears it even on failure or cancellation.
        if (isShowDialog) model.showDialog.value = true
        try {
            // Any throw from the request or from handling its response, cancellation apart, ends up
            // in the catch and is shown through errorMessage.
            withContext(Dispatchers.IO) {
                val response = mRepository.addSecondComment(requestBody)
                // The code switches back to Main before handling, so the handler's updates run on
                // the main thread, and a throw from the handler still reaches the outer catch.
                withContext(Dispatchers.Main) {
                    handleAddSecondCommentResponse(response, model, this@launchAddSecondComment)
                }
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation lets the coroutine stop normally instead of being reported
            // as an error.
            if (e is CancellationException) throw e
            errorMessage.value =
                if (e.message.toString().contains("Unable to resolve host")) e.message else e.message
        } finally {
            if (isShowDialog)
                model.showDialog.value = false
        }
    }
}
