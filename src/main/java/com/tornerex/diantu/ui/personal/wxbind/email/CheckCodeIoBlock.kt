/*
 * Runs the check-code request on the IO dispatcher and shows the loading dialog around it when
 * asked. Any thrown error is routed into the view model's message fields.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkCodeIoBlock(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body:CheckCodeRequestBody
) {
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            checkCodeRequest(baseViewModel,viewModel,body)
        }
    } catch (e: Throwable) {
        // A null message becomes "null" here, so it lands in bindingPhoneOrEmailError.
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.bindingPhoneOrEmailError.value = e.message
        }
    } finally {
        // The dialog is hidden even when the request throws.
        if (isShowDialog) baseViewModel.showDialog.value = false
    }

}
