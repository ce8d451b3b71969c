/*
 * Runs one edit-or-see change request with an optional loading dialog: when isShowDialog is true
 * it sets viewModel.showDialog before the call and clears it in finally, so the flag is reset
 * whether the request succeeds, fails or is cancelled. The work itself goes to
 * changeEditOrSeeWithResponse with the stored viewModel, scrawl, request, isSee and position.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ChangeEditOrSeeRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeEditOrSeeBlock(
    private var isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val scrawl: ScrawlDetailViewModel,
    private val request: ChangeEditOrSeeRequest,
    private val isSee: Boolean,
    private val position: Int,
) {
    suspend fun invoke() {
        if (isShowDialog) {
            viewModel.showDialog.value = true
        }
        try {
            // The request runs on IO, and any failure but cancellation has its message copied
            // into scrawl.errorMessage.
            withContext(Dispatchers.IO) {
                changeEditOrSeeWithResponse(viewModel, scrawl, request, isSee, position)
            }
        } catch (e: Throwable) {
            // Rethrowing lets cancellation reach the caller instead of showing up as an error
            // message.
            if (e is CancellationException) throw e
            if (e.message.toString().contains("Unable to resolve host")) {
                scrawl.errorMessage.value = e.message
            } else {
                scrawl.errorMessage.value = e.message
            }
        } finally {
            if (isShowDialog) {
                viewModel.showDialog.value = false
            }
        }
    }
}
