/*
 * Sends a like request off the main thread and updates the view model's loading and error state.
 * The dialog flag is raised before the request and cleared in finally, so it drops on success, on
 * failure and on cancellation.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.annotation.MainThread
import com.tornerex.diantu.data.bean.request.AdmireRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 点赞，请求在 IO 线程执行
 *
 * @param request sent through admireWithResponse
 * @param requestOther not used
 */
@MainThread
internal suspend fun ScrawlDetailViewModel.admireOnIo(isShowDialog:Boolean, request: AdmireRequest, requestOther: AdmireRequest) {
    if (isShowDialog) {
        showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            admireWithResponse(this@admireOnIo, request)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops. Any other failure only sets
        // errorMessage.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            showDialog.value = false
        }
    }
}
