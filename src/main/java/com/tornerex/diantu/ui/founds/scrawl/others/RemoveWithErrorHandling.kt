/*
 * Runs vm.dynamicRemove on the IO dispatcher, showing base.showDialog around it when showDialog is
 * true, and puts any non-cancellation failure's message into vm.errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeWithErrorHandling(
    showDialog: Boolean,
    base: BaseViewModel,
    vm: ScrawlOthersViewModel,
    param: IdRequest
) {
    if (showDialog) base.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            vm.dynamicRemove(param, base)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e.message.toString().apply {
            if (contains("Unable to resolve host")) {
                vm.errorMessage.value = e.message
            } else {
                vm.errorMessage.value = e.message
            }
        }
    } finally {
        // Because this is in finally, the dialog is hidden after success, failure and cancellation
        // alike.
        if (showDialog) base.showDialog.value = false
    }
}
