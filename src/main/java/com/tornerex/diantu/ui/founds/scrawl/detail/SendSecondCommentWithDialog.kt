/*
 * Posts a second-level comment on the IO dispatcher and hands the response to
 * AddSecondCommentResultHandler on Main. When showDialog is true, baseViewModel.showDialog is
 * raised before the call. The finally block lowers it again after success, failure or
 * cancellation.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailViewModel.sendSecondCommentWithDialog(
    baseViewModel: BaseViewModel,
    requestBody: AddSecondCommentRequestBody,
    showDialog: Boolean = true
) {
    withContext(Dispatchers.Main) {
        if (showDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                val response = mRepository.addSecondComment(
                    requestBody
                )
                withContext(Dispatchers.Main) {
                    AddSecondCommentResultHandler(response, baseViewModel, this@sendSecondCommentWithDialog).handle()
                }
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation lets it keep propagating instead of being shown as an error
            // message.
            if (e is CancellationException) throw e
            if (e.message.toString().contains("Unable to resolve host")){
                errorMessage.value = e.message
            }else{
                errorMessage.value = e.message
            }
        } finally {
            if (showDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
