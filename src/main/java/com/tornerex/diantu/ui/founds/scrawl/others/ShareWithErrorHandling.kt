/*
 * Runs shareRequest on the IO dispatcher, toggling base.showDialog around it when showDialog is
 * true. Any exception from the request other than cancellation ends up as its message in
 * vm.errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareWithErrorHandling(
    showDialog: Boolean,
    base: BaseViewModel,
    vm: ScrawlOthersViewModel,
    param: DynamicShareRequestBody
) {
    if (showDialog) base.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            shareRequest(base, vm, param)
        }
    } catch (e: Throwable) {
        // A single Throwable catch checks for CancellationException first, so cancellation is
        // rethrown rather than reported.
        if (e is CancellationException) throw e
        e.message.toString().apply {
            if (contains("Unable to resolve host")) {
                vm.errorMessage.value = e.message
            } else {
                vm.errorMessage.value = e.message
            }
        }
    } finally {
        // This runs even on cancellation, so when showDialog is true the dialog is closed after
        // every outcome of the share.
        if (showDialog) base.showDialog.value = false
    }
}
