/*
 * Runs checkCodeIo on the IO dispatcher, optionally wrapped in model's loading flag, and turns any
 * thrown error into a LiveData message.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 对验证码校验结果进行处理 */
internal suspend fun WxBindPhoneViewModel.checkCodeWithResult(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: CheckCodeRequestBody
) {
    if (isShowDialog) model.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            checkCodeIo(model, this@checkCodeWithResult, body)
        }
    } catch (e: Throwable) {
        // Host-resolution failures go to errorMessage; every other error goes to
        // bindingPhoneOrEmailError, even one with a null message.
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            bindingPhoneOrEmailError.value = e.message
        }
    } finally {
        // Clears the flag whether the check succeeded or threw.
        if (isShowDialog) model.showDialog.value = false
    }
}
