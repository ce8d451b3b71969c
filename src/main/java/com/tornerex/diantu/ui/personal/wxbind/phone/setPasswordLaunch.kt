/*
 * Same flow as setPasswordCatch, but wrapped in a main-dispatcher context so callers on any
 * dispatcher can use it. The dialog flag and the error message are written on the main thread,
 * while setPasswordRequest runs on IO.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 设置密码 */
internal suspend fun setPassword(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    body: SetPasswordRequestBody) {
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                setPasswordRequest(baseViewModel, viewModel, body)
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            // Runs even when the request throws, so the dialog shown above is hidden in every
            // outcome.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
