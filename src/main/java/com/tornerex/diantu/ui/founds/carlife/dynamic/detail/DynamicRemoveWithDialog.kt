/*
 * Wraps removal in a loading-dialog flag: it is raised before the work, the request and its
 * handling run on IO, and the flag is lowered whatever the outcome.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicDetailViewModel.dynamicRemoveWithDialog(isShowDialog: Boolean, baseViewModel: BaseViewModel, detailViewModel: DynamicDetailViewModel, mRequest: IdRequest) {
    if (isShowDialog) {
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            dynamicRemoveAndHandle(detailViewModel, baseViewModel, mRequest)
        }
    } catch (e: Throwable) {
        // Rethrowing cancellation lets the cancelled scope stop instead of treating the
        // cancellation as an ordinary failure.
        if (e is CancellationException) throw e
        // Every failure but cancellation, network ones included, ends up in errorMessage instead
        // of propagating to the caller.
        if (e.message.toString().contains("Unable to resolve host")) {
            detailViewModel.errorMessage.value = e.message
        } else {
            detailViewModel.errorMessage.value = e.message
        }
    } finally {
        // finally runs on success, failure and cancellation alike, so the dialog flag cannot stay
        // raised.
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
