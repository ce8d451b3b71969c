/*
 * Sends the bind request for a phone or email on the IO dispatcher. When asked, it raises and
 * lowers the shared showDialog flag around the request. A host-lookup failure goes to
 * errorMessage, and any other failure goes to bindingPhoneOrEmailError.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 绑定 手机或者邮箱 请求
 * @param body BindingPhoneOrEmailRequestBody 请求内部数据
 * @param isShowDialog Boolean 数据请求dialog 是否显示
 * @param body1 BindingPhoneOrEmailRequestBody 请求内部数据
 */
suspend fun bindingPhoneOrEmailIo(
    isShowDialog: Boolean, viewModel: BaseViewModel, wxViewModel: WxBindPhoneViewModel,
    body: BindingPhoneOrEmailRequestBody, body1: BindingPhoneOrEmailRequestBody
) {
    if (isShowDialog) {
        viewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            wxViewModel.bindingPhoneOrEmailWork(body)
        }
    } catch (e: Throwable) {
        // A null message becomes the string "null" here, so it takes the else branch.
        if (e.message.toString().contains("Unable to resolve host")) {
            wxViewModel.errorMessage.value = e.message
        } else {
            wxViewModel.bindingPhoneOrEmailError.value = e.message
        }
    } finally {
        // This runs after success, failure or cancellation, so the flag does not stay raised.
        if (isShowDialog) {
            viewModel.showDialog.value = false
        }
    }
}
