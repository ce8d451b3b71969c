/*
 * Wraps a registration call with an optional loading-dialog flag and error capture. The message of
 * any thrown error is copied into errorMessage. The finally block clears the dialog flag, even
 * when an exception is thrown.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.RegisterBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注册
 * isShowDialog 是否显示加载对话框
 */
suspend fun RegisterViewModel.registerWithDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: RegisterViewModel,
    body: RegisterBody
) {
    //请求开始
    if (isShowDialog) model.showDialog.value = true
    try {
        // Running on IO keeps the network call off the caller's thread. registerAndHandle itself
        // switches back to Main for its handler.
        withContext(Dispatchers.IO) {
            this@registerWithDialog.registerAndHandle(model, viewModel, body)
        }
    } catch (e: Throwable) {
        viewModel.errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        //请求结束，将变量值还原
        if (isShowDialog) model.showDialog.value = false
    }
}
