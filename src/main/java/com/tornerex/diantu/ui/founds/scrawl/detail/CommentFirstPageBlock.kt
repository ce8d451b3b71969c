/*
 * Loads the first comment page behind an optional loading dialog. The dialog flag on
 * viewModel.showDialog is raised before the try and lowered in finally. Between those two steps,
 * CommentFirstPageRequestBlock runs on IO: it fetches the page and then hands the response to
 * CommentFirstPageResultBlock on Main. Exceptions from any of those steps, including a failed body
 * cast in the result step, land in this catch.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentFirstPageBlock(
    private var isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val scrawl: ScrawlDetailViewModel,
    private val request: FirstCommentRequestBody,
) {
    suspend fun invoke() {
        if (isShowDialog) {
            viewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                CommentFirstPageRequestBlock(viewModel, scrawl, request).invoke()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown. Host-resolution failures and other errors are both
            // reported through scrawl.errorMessage.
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
