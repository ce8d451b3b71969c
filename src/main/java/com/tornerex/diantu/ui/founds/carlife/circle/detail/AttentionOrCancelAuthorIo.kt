/*
 * Shows the loading dialog when asked, runs AttentionOrCancelAuthorCall on the IO dispatcher, and
 * writes any failure's message to errorMessage. The dialog flag is set and cleared on the calling
 * dispatcher, so the caller must be on the main thread for these LiveData writes, as
 * AttentionOrCancelAuthorMain arranges.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionOrCancelAuthorIo(private val isShowDialog: Boolean,private val baseViewModel: BaseViewModel, private val viewModel: CarCircleDetailViewModel
                                , private val request: AttentionOrCancelAuthorRequest,private val position: Int) {
    suspend fun run() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                AttentionOrCancelAuthorCall(baseViewModel, viewModel, request, position).run()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still ends as cancelled instead of being
            // shown as an error.
            throw e
        } catch (e: Throwable) {
            // Every other Throwable lands here. The exception's
            // message, possibly null, becomes the error text.
            viewModel.errorMessage.value =
                if (e.message.toString().contains("Unable to resolve host")) e.message else e.message
        } finally {
            // Runs after success, failure or cancellation, so a dialog shown above is always
            // hidden again.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
