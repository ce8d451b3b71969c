/*
 * Runs the follow or unfollow request on the IO dispatcher, turning showDialog on and off around
 * it when isShowDialog is true, and sends the message of any failure to errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//关注或取消关注作者
internal suspend fun ScrawlOthersViewModel.attentionOrCancelAuthorBlock(
    isShowDialog: Boolean,
    request: AttentionOrCancelAuthorRequest
) {
    if (isShowDialog) showDialog.value = true
    try {
        withContext(Dispatchers.IO) { attentionOrCancelAuthorWork(request) }
    } catch (e: Throwable) {
        // Cancellation is rethrown so that it stops the caller's coroutine instead of being shown
        // as an error.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // The flag is cleared in finally, so it goes off after success, failure and cancellation
        // alike.
        if (isShowDialog) showDialog.value = false
    }
}
