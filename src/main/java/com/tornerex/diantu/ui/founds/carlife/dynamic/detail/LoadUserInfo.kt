/*
 * Fetches a user's info on IO and passes the response to handleUserInfoResponse on Main,
 * optionally wrapping the request in the loading dialog. Thrown errors are caught and not
 * reported.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadUserInfo(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    userId: String
) {
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            // This is paired with the reset in finally, so the dialog closes even when the request
            // throws.
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                val response = viewModel.mRepository.getUserinfo(userId)
                withContext(Dispatchers.Main) {
                    handleUserInfoResponse(response, baseViewModel)
                }
            }
        } catch (e: Throwable) {
            // Both branches only read the message, so every caught error is dropped without
            // feedback.
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        } finally {
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
