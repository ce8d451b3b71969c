/*
 * Sends a set-password request while optionally showing a loading dialog: the flag is raised
 * before the IO call, any Throwable from SetPasswordRequestTask becomes viewModel.errorMessage,
 * and the finally block lowers the flag on every path.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetPasswordIoTask(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel,
    private val body: SetPasswordRequestBody
) {
    suspend operator fun invoke() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            // Only the request runs on IO; SetPasswordRequestTask switches back to Main itself
            // before its response handling sets view-model values.
            withContext(Dispatchers.IO) {
                SetPasswordRequestTask(baseViewModel, viewModel, body).invoke()
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host"))
                viewModel.errorMessage.value = e.message
            else
                viewModel.errorMessage.value = e.message
        } finally {
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
