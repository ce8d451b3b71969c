/*
 * Wraps the detail fetch in an optional loading dialog and error routing. The fetch in
 * DynamicDetailFetchAndHandle runs on Dispatchers.IO, and any failure ends up in one of two
 * view-model fields.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicDetailIoLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: IdRequest
) {
    suspend fun run() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                DynamicDetailFetchAndHandle(baseViewModel, viewModel, request).run()
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation keeps coroutine cancellation working; without it, a
            // cancelled job would be reported as a detail error.
            if (e is CancellationException) throw e
            // Host-resolution failures go to errorMessage. Every other failure goes to
            // dynamicDetailError, including one with a null message, which toString turns into
            // "null".
            if (e.message.toString()
                    .contains("Unable to resolve host")
            ) {
                viewModel.errorMessage.value = e.message
            } else viewModel.dynamicDetailError.value = e.message
        } finally {
            // Clears the dialog on success, error and cancellation alike.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
