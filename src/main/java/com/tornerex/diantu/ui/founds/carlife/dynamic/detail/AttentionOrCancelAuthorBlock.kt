/*
 * Follows or unfollows an author for the item at position. It shows the loading dialog when asked
 * and runs attentionOrCancelAuthorRequest on the IO dispatcher. Any thrown error's message goes to
 * errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 关注或取消关注作者
 */
suspend fun DynamicDetailViewModel.attentionOrCancelAuthorBlock(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    req: AttentionOrCancelAuthorRequest,
    position: Int
) {
    // Everything runs on Main, so the dialog flag and the catch and finally writes all happen on
    // the main thread.
    withContext(Dispatchers.Main) {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                attentionOrCancelAuthorRequest(baseViewModel, viewModel, req, viewModel, viewModel, position)
            }

        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            // Runs after success or failure, so a dialog shown above is always hidden again.
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
