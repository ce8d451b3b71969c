/*
 * Runs one service-message page request with an optional loading flag and turns any thrown failure
 * into a view-model message. The flag raised here is lowered in finally, so success, error
 * responses and exceptions all end with showDialog false.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 请求期间按需显示加载弹窗，并处理请求异常
 */
class ServiceMessagePageDialog constructor(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val customViewModel: CustomViewModel,
    private val request: PaggingRequestBody
) {
    suspend operator fun invoke() {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                // The repository call runs on the IO dispatcher, while ServiceMessagePageRequest
                // switches back to Main for response handling.
                ServiceMessagePageRequest(baseViewModel, customViewModel, request).invoke()
            }
        } catch (e: Throwable) {
            // Messages containing "Unable to resolve host" go to noNetworkMessage. A null message
            // becomes "null" in this check, so it lands in errorMessage as null.
            if (e.message.toString().contains("Unable to resolve host")) {
                customViewModel.noNetworkMessage.value = e.message
            } else {
                customViewModel.errorMessage.value = e.message
            }
        } finally {
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
