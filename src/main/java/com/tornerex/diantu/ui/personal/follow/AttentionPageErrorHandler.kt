/*
 * Wraps the attention-page request in an optional loading flag and routes any thrown error to a
 * message on the view model.
 */
package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionPageErrorHandler(
    private val isShowDialog: Boolean,
    private val baseModel: BaseViewModel,
    private val viewModel: FollowViewModel,
    private val request: AttentionRequest
) {
    suspend fun run() {
        if (isShowDialog) baseModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                AttentionPageRequestRunner(baseModel, viewModel, request).run()
            }
        } catch (e: Throwable) {
            // A null message becomes the text "null" here, so it lands in errorMessage; only
            // host-lookup failures go to noNetworkMessage.
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.noNetworkMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            // Runs in finally, so the flag is cleared whether the request succeeded or threw.
            if (isShowDialog) baseModel.showDialog.value = false
        }
    }
}
