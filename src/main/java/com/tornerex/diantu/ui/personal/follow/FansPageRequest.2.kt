package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fansPageRequest(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: FollowViewModel,
    request: AttentionRequest
) {
    // Flags are set on Main; only the request runs on IO.
    withContext(Dispatchers.Main) {
        if (isShowDialog) model.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                requestAttention(model, viewModel, request, viewModel, viewModel)
            }
        } catch (e: Throwable) {
            // Host-resolution failures go to noNetworkMessage, others (including null messages) to
            // errorMessage.
            viewModel.run {
                (if (e.message.toString()
                        .contains("Unable to resolve host")
                ) noNetworkMessage else errorMessage).value = e.message
            }
        } finally {
            // Runs on failure too.
            if (isShowDialog) model.showDialog.value = false
        }
    }
}
