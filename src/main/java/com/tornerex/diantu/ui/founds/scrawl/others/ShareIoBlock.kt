/*
 * Wraps one share request in loading-dialog handling and error capture, running the request itself
 * on the IO dispatcher. The dialog flag on baseViewModel is set before the work and cleared in
 * finally, so it is lowered after success, failure or cancellation.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the loading dialog, runs the request on the IO dispatcher and hides the dialog afterwards
internal class ShareIoBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val scrawlViewModel: ScrawlOthersViewModel,
    private val userId: String,
) {
    suspend fun run() {
        if (isShowDialog)
            baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                ShareRequestBlock(
                    baseViewModel = this@ShareIoBlock.baseViewModel,
                    scrawlViewModel = this@ShareIoBlock.scrawlViewModel,
                    userId = this@ShareIoBlock.userId
                ).run()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; any other Throwable ends up
            // in scrawlViewModel.errorMessage instead of propagating.
            if (e is CancellationException) throw e
            if (e.message.toString().contains("Unable to resolve host")) {
                scrawlViewModel.errorMessage.value = e.message
            } else {
                scrawlViewModel.errorMessage.value = e.message
            }
        } finally {
            if (isShowDialog)
                baseViewModel.showDialog.value = false
        }
    }
}
