/*
 * Shows the shared loading flag if asked, runs the bind-phone request on the IO dispatcher, and
 * always clears the flag afterwards. WxBindPhoneRequestLauncher makes the call and handles the
 * response. Failures reach this class and become an error message, except host-resolution errors.
 * Cancellation is rethrown.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.WxBindPhoneRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxBindPhoneIoLauncher(
    private val isShowDialog: Boolean,
    private val baseModel: BaseViewModel,
    private val viewModel: WxBindPhoneViewModel,
    private val request: WxBindPhoneRequest
) {

    suspend fun run() {
        if (isShowDialog) {
            // This is set before the try, so the finally block always resets it.
            baseModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                WxBindPhoneRequestLauncher(baseModel, viewModel, request).run()
            }
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation reach the parent coroutine.
            throw e
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            // Runs after success, failure or cancellation alike.
            if (isShowDialog) {
                baseModel.showDialog.value = false
            }
        }
    }
}
