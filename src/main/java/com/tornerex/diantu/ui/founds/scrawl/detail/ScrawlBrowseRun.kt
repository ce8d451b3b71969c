/*
 * Wraps the browse fetch in an optional loading dialog and contains its errors. The dialog flag is
 * raised first, then ScrawlBrowseFetch runs on the IO dispatcher. Failures other than cancellation
 * are absorbed, and the flag is cleared in finally.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScrawlBrowseRun(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val request: ScrawlBrowseRequest,
    private val requestBrowse: ScrawlBrowseRequest
) {
    suspend fun execute() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            // Fetch switches back to Main for the response handler, so only the repository call
            // stays on IO.
            withContext(Dispatchers.IO) {
                ScrawlBrowseFetch(baseViewModel, viewModel, request, requestBrowse).execute()
            }
        } catch (e: Throwable) {
            // Rethrown so that cancelling the caller's coroutine still stops it and is not treated
            // as a failed fetch.
            if (e is CancellationException) throw e
            // Both branches only read the message, so any other Throwable from the fetch or handler
            // ends here and is not rethrown.
            when {
                e.message.toString().contains("Unable to resolve host") -> {
                    e.message.toString()

                }

                else -> {
                    e.message.toString()
                }
            }

        } finally {
            // Runs on success, on a caught failure and on cancellation, so a dialog raised at the
            // start is lowered on each of these paths.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }

        }
    }
}
