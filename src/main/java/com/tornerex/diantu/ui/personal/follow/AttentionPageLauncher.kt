/*
 * Starts an attention-page load by switching to the main thread, so that the error handler's
 * dialog flag and view-model writes happen there, then waits for the whole request to finish.
 */
package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionPageLauncher(
    private val isShowDialog: Boolean,
    private val baseModel: BaseViewModel,
    private val viewModel: FollowViewModel,
    private val request: AttentionRequest
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            AttentionPageErrorHandler(isShowDialog, baseModel, viewModel, request).run()
        }
    }
}
