/*
 * Shows the loading dialog if requested, runs the bind lookup on the IO dispatcher through
 * PhoneOrEmailIsBindRepoBlock, and sends thrown errors to phoneOrEmailIsBindFalse. The dialog is
 * hidden again whatever the outcome.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneOrEmailIsBindIoBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: FindPasswordViewModel,
    private val body: PhoneOrEmailIsBindBody,
) {
    suspend fun run() {
        if (isShowDialog) {
            // This runs on the caller's dispatcher, which PhoneOrEmailIsBindMainBlock sets to
            // Main.
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                PhoneOrEmailIsBindRepoBlock(baseViewModel, viewModel, body).run()
            }
        } catch (e: Throwable) {
            // Messages that contain the host-resolution text post nothing. Any other message,
            // including null, is posted to phoneOrEmailIsBindFalse.
            if (e.message.toString()
                    .contains("Unable to resolve host")
            ) e.message else e.message.let {
                viewModel.phoneOrEmailIsBindFalse.value = it
            }
        } finally {
            // This is in finally, so a dialog shown above is hidden on both success and failure.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
