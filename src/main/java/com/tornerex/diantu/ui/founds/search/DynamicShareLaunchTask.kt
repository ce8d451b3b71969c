/*
 * Wraps the share request in loading-dialog handling. When isShowDialog is set, it raises
 * model.showDialog, runs the request on the IO dispatcher, stores any thrown message in
 * errorMessage, and then lowers the flag.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicShareLaunchTask(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: SearchResultViewModel,
    private val body: DynamicShareRequestBody,
) {

    suspend fun run() {
        if (isShowDialog) {
            model.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                DynamicShareRequestTask(model, viewModel, body).run()
            }
        } catch (e: Throwable) {
            // Host-resolution failures and other exceptions both reach errorMessage.
            viewModel.errorMessage.value = e.message
        } finally {
            // This runs in finally, so the dialog is hidden after both success and failure.
            if (isShowDialog) {
                model.showDialog.value = false
            }
        }
    }
}
