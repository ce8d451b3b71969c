/*
 * Runs the set-password request on the IO dispatcher inside an optional loading dialog, and turns
 * any thrown error into the view model's error message. Unlike setPassword, it does not switch to
 * the main dispatcher first, so callers must already be on the main thread because LiveData values
 * are set directly.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 设置密码，显示加载框并处理异常 */
internal suspend fun setPasswordCatch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    body: SetPasswordRequestBody) {
    if (isShowDialog) {
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            setPasswordRequest(baseViewModel, viewModel, body)
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            // The raw message is stored here, and it may be null.
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
