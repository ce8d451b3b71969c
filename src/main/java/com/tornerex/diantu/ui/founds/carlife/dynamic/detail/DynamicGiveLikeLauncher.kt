/*
 * Runs one like request for a dynamic. On Main it can raise the shared loading flag, runs
 * dynamicGiveLikeTask on IO, and stores any thrown error's message in viewModel.errorMessage. The
 * finally block clears the flag again, even after a failure.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicGiveLikeLauncher(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val body: DynamicGiveLikeRequestBody,
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                dynamicGiveLikeTask(baseViewModel, viewModel, body)
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                //没网络
                viewModel.errorMessage.value = e.message
            } else {
                // If the throwable has no message, this branch stores the text "null", because
                // toString on a null String? returns "null".
                viewModel.errorMessage.value = e.message.toString()
            }
        } finally {
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
