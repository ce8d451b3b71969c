/*
 * Adds a suspend call to ScrawlOthersViewModel that fetches from mRepository on the IO dispatcher
 * and hands the response to handleDynamicEveryoneEeeResponse on Main. Any failure's message goes
 * to errorMessage, and model.showDialog brackets the call when isShowDialog is true.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//请求在 IO 线程执行，结果回到主线程处理，期间按需显示加载框
suspend fun ScrawlOthersViewModel.dynamicEveryoneEee(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: DynamicEveryoneEeeRequest
) {
    // Starts on Main so the LiveData writes for the dialog and the error happen on the main
    // thread.
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            model.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                val response = mRepository.dynamicEveryoneEee(request)
                withContext(Dispatchers.Main) { handleDynamicEveryoneEeeResponse(response) }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of reporting an error.
            if (e is CancellationException) throw e
            val exceptionResponse: String? = if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
            errorMessage.value = exceptionResponse
        } finally {
            // Because this runs in finally, a shown dialog is hidden after success, error or
            // cancellation alike.
            if (isShowDialog) {
                model.showDialog.value = false
            }
        }
    }
}
