/*
 * Deletes a second-level comment through the repository and keeps the loading-dialog flag and
 * error message in step with the call. The whole body runs on the Main dispatcher, and only the
 * repository call moves to IO. Errors other than cancellation are written to errorMessage. When
 * isShowDialog is true, the flag is cleared in finally whichever way the call ends.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicDetailViewModelRemoveSecondCommentLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: IdRequest,
    private val request1: IdRequest
) {
    suspend operator fun invoke() = doLaunch()

    /**
     * Wrapping the body in Main means both showDialog assignments and the errorMessage write
     * happen on the main thread, whatever dispatcher the caller uses.
     */
    private suspend fun doLaunch() = withContext(Dispatchers.Main) {
        //在主线程中请求Main
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                viewModel.mRepository.removeSecondComment(request)
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation lets a cancelled caller scope stop this work instead of
            // having the cancellation reported as an error message.
            if (e is CancellationException) throw e
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
