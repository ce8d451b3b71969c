/*
 * Wraps the scrawl detail fetch with loading-dialog state and error reporting: it optionally
 * raises the dialog flag, runs ScrawlDetailFetch under Dispatchers.IO, and lowers the flag
 * afterward.
 */
package com.tornerex.diantu.ui.personal.message

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the optional loading dialog, runs the fetch on IO and reports failures. */
class ScrawlDetailIo(
    private val showDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: MessageDetailViewModel,
    private val req: ScrawlDetailRequest,
) {

    suspend operator fun invoke() {
        if (showDialog) model.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                ScrawlDetailFetch(
                    model,
                    viewModel,
                    req).invoke()
            }
        } catch (e: Throwable) {
            // Any Throwable from the request or the response handler lands here; both branches
            // store its message, possibly null, in errorMessage.
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            // Runs after success or failure, and only when this call raised the flag.
            if (showDialog) model.showDialog.value = false
        }
    }
}
